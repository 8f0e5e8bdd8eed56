/*
 * Converts a gRPC GetMessageResponse into an immutable list of MessageModel values and compares
 * two such snapshots. The public fromGrpcModel maps each protobuf Message through the private
 * overload, which copies its fields one by one. like compares the lists by value, element by
 * element and in order, so the same messages in another order count as different.
 */
package org.jalrenor.jfconnect.client.model;

import java.util.List;

import lombok.Value;

import org.jalrenor.messages.proto.generated.GetMessageResponse;
import org.jalrenor.messages.proto.generated.Message;

@Value
public class MessagesFullModel {
    List<MessageModel> messages;

    public static MessagesFullModel fromGrpcModel(GetMessageResponse response) {
        return new MessagesFullModel(response.getMessagesList().stream().map(MessagesFullModel::fromGrpcModel).toList());
    }

    private static MessageModel fromGrpcModel(Message message) {
        return MessageModel.builder()
                .origin(message.getOrigin().name())
                .title(message.getTitle())
                .message(message.getMessage())
                .urls(List.copyOf(message.getUrlsList()))
                .type(message.getType())
                .visibility(message.getVisibility())
                .dismissCode(message.getDismissCode())
                .messageType(message.getMessageType())
                .build();
    }

    /**
     * True when the other model holds the same messages; false for null.
     */
    public boolean like(MessagesFullModel other) {
        return other != null && messages.equals(other.messages);
    }
}
