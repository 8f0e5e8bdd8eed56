/*
 * Wraps a MessagesFullModel and groups its messages by lower-cased message type once, at
 * construction, so each lookup by type is a single map read. fromFullModel is the only way in, and
 * toFullModel hands back that same instance.
 */
package org.jalrenor.jfconnect.client.model;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A snapshot of the messages, grouped by message type in lower case.
 */
public class MessagesCacheModel {
    private final MessagesFullModel fullModel;
    private final Map<String, List<MessageModel>> messagesByType;

    private MessagesCacheModel(MessagesFullModel fullModel) {
        this.fullModel = fullModel;
        // Locale.ROOT keeps the lower-casing independent of the default locale; a message with a
        // null type throws NullPointerException here.
        this.messagesByType = fullModel.getMessages().stream()
                .collect(Collectors.groupingBy(message -> message.getMessageType().toLowerCase(Locale.ROOT)));
    }

    public static MessagesCacheModel fromFullModel(MessagesFullModel fullModel) {
        return new MessagesCacheModel(fullModel);
    }

    public MessagesFullModel toFullModel() {
        return fullModel;
    }

    /**
     * Null when no message has this type.
     */
    public Collection<MessageModel> getMessagesByMsgType(String messageType) {
        // The key is not lower-cased here, so a caller passing "SYSTEM" would miss the "system"
        // group.
        return messagesByType.get(messageType);
    }
}
