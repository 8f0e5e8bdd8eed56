package org.jalrenor.messages.proto.generated;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class Messages
{
    static final Descriptors.Descriptor internal_static_com_jalrenor_jfconnect_v1_messages_GetMessagesRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_jfconnect_v1_messages_GetMessagesRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_com_jalrenor_jfconnect_v1_messages_GetMessageResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_jfconnect_v1_messages_GetMessageResponse_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;
    static final Descriptors.Descriptor internal_static_com_jalrenor_jfconnect_v1_messages_Message_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_com_jalrenor_jfconnect_v1_messages_Message_fieldAccessorTable;

    static
    {
        String[] descriptorData = {
            "\n\u000emessages.proto\u0012\u001fcom.jfrog.jfconnect.v1.messages\"\u0014\n\u0012GetMessagesRequest\"P\n\u0012GetMessageResponse\u0012:\n\bmessages\u0018\u0001 \u0003(\u000b2(.com.jfrog.jfconnect.v1.messages.Message\"\u00ef\u0001\n\u0007Message\u0012?\n\u0006origin\u0018\u0001 \u0001(\u000e2/.com.jfrog.jfconnect.v1.messages.Message.ORIGIN\u0012\r\n\u0005title\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007message\u0018\u0003 \u0001(\t\u0012\f\n\u0004urls\u0018\u0004 \u0003(\t\u0012\f\n\u0004type\u0018\u0005 \u0001(\t\u0012\u0012\n\nvisibility\u0018\u0006 \u0001(\t\u0012\u0014\n\fdismiss_code\u0018\u0007 \u0001(\t\u0012\u0014\n\fmessage_type\u0018\b \u0001(\t\"'\n\u0006ORIGIN\u0012\u000f\n\u000bENTITLEMENT\u0010\0\u0012\f\n\bREGISTER\u0010\u00012\u008c\u0001\n\u000fMessageResource\u0012y\n\u000bGetMessages\u00123.com.jfrog.jfconnect.v1.messages.GetMessagesRequest\u001a3.com.jfrog.jfconnect.v1.messages.GetMessageResponse\"\0B1\n\"org.jfrog.messages.proto.generatedP\u0001Z\t/messagesb\u0006proto3"
        };
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0]);

        internal_static_com_jalrenor_jfconnect_v1_messages_GetMessagesRequest_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);
        internal_static_com_jalrenor_jfconnect_v1_messages_GetMessagesRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_jfconnect_v1_messages_GetMessagesRequest_descriptor, new String[0]);

        internal_static_com_jalrenor_jfconnect_v1_messages_GetMessageResponse_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
        internal_static_com_jalrenor_jfconnect_v1_messages_GetMessageResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_jfconnect_v1_messages_GetMessageResponse_descriptor, new String[]{"Messages"});

        internal_static_com_jalrenor_jfconnect_v1_messages_Message_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(2);
        internal_static_com_jalrenor_jfconnect_v1_messages_Message_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_jalrenor_jfconnect_v1_messages_Message_descriptor, new String[]{"Origin", "Title", "Message", "Urls", "Type", "Visibility", "DismissCode", "MessageType"});
    }

    private Messages() {}

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    public static void registerAllExtensions(ExtensionRegistry registry)
    {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static Descriptors.FileDescriptor getDescriptor()
    {
        return descriptor;
    }
}
