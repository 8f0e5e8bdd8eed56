/*
 * Defines a message with one optional nested MetricsConfigs value under field number 1, plus any
 * unknown fields carried over from the wire. Parsing starts in the static parseFrom overloads,
 * which delegate to PARSER; PARSER fills a fresh Builder through its tag loop and returns
 * buildPartial(). writeTo and getSerializedSize emit the same field, then the unknown fields.
 * Builder holds the nested value either as a plain metricsConfigs_ reference or, once a nested
 * builder is asked for, inside a SingleFieldBuilderV3 that then owns it. Descriptors and
 * reflective accessor tables come from static fields that Metrics fills in its static initializer.
 */
package org.jalrenor.metrics.proto.generated;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.jalrenor.jfconnect.v1.metrics.GetMetricsResponse}
 */
public final class GetMetricsResponse extends GeneratedMessageV3
        implements GetMetricsResponseOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use GetMetricsResponse.newBuilder() to construct.
    private GetMetricsResponse(GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes the builder's unknown fields; the nested field is
        // assigned afterward by buildPartial, not here.
        super(builder);
    }


    /**
     * Called only for DEFAULT_INSTANCE and newInstance; metricsConfigs_ stays null, so
     * hasMetricsConfigs() reports false.
     */
    private GetMetricsResponse() {
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Gives the superclass's reflective creation path a fresh empty message; the parameter
        // type limits who can call this override.
        return new GetMetricsResponse();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        // The descriptor is message index 1 of the file descriptor that Metrics parses once at
        // class initialization.
        return Metrics.internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        // The first call binds the reflective accessors to this class and Builder; later calls
        // reuse the already initialized table.
        return Metrics.internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsResponse_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        GetMetricsResponse.class, Builder.class);
    }

    public static final int METRICS_CONFIGS_FIELD_NUMBER = 1;
    /**
     * Null means field 1 is absent; the getters substitute MetricsConfigs.getDefaultInstance(), so
     * callers never receive null.
     */
    private MetricsConfigs metricsConfigs_;

    /**
     * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
     *
     * @return Whether the metricsConfigs field is set.
     */
    @Override
    public boolean hasMetricsConfigs() {
        // Presence is tracked by reference, so a set but empty MetricsConfigs still counts as
        // present.
        return metricsConfigs_ != null;
    }

    /**
     * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
     *
     * @return The metricsConfigs.
     */
    @Override
    public MetricsConfigs getMetricsConfigs() {
        return metricsConfigs_ == null ? MetricsConfigs.getDefaultInstance() : metricsConfigs_;
    }

    /**
     * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
     */
    @Override
    public MetricsConfigsOrBuilder getMetricsConfigsOrBuilder() {
        // A built message has no nested builder, so the stored value itself serves as the
        // read-only view.
        return getMetricsConfigs();
    }

    /**
     * -1 means not yet checked, 0 means false and 1 means true; the cached result lets repeated
     * checks return at once.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        // The check has nothing to verify for this message, so the first call records true and
        // every later call returns early.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // The field is written whenever the reference is non-null, even if the nested message is
        // empty; an unset field writes no bytes.
        if (metricsConfigs_ != null) {
            output.writeMessage(1, getMetricsConfigs());
        }
        // Unknown fields go out after the known field, so data this class does not model survives
        // a parse and reserialize round trip.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize comes from the superclass; -1 means the size has not been computed yet.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (metricsConfigs_ != null) {
            // The computed size includes the tag and the length prefix: a 5-byte nested message
            // costs 1 tag byte + 1 length byte + 5 = 7 bytes.
            size += CodedOutputStream.computeMessageSize(1, getMetricsConfigs());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Any object of another type falls back to the superclass's reflective comparison.
        if (!(obj instanceof GetMetricsResponse other)) {
            return super.equals(obj);
        }

        // Presence is compared first, so an unset field and a set but empty one make the messages
        // unequal.
        if (hasMetricsConfigs() != other.hasMetricsConfigs()) {
            return false;
        }
        if (hasMetricsConfigs()) {
            if (!getMetricsConfigs()
                    .equals(other.getMetricsConfigs())) {
                return false;
            }
        }
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A stored 0 means not yet computed; a hash that really equals 0 is recomputed on every
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixing in the descriptor's hash keeps messages of different types with equal content
        // from hashing alike.
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasMetricsConfigs()) {
            // The field number is mixed in before the value, so the same value under a different
            // field number hashes differently.
            hash = (37 * hash) + METRICS_CONFIGS_FIELD_NUMBER;
            hash = (53 * hash) + getMetricsConfigs().hashCode();
        }
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every byte-based overload delegates to PARSER and throws InvalidProtocolBufferException on
     * malformed input.
     */
    public static GetMetricsResponse parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GetMetricsResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetMetricsResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GetMetricsResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetMetricsResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static GetMetricsResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static GetMetricsResponse parseFrom(InputStream input)
            throws IOException {
        // The stream overloads go through parseWithIOException, so read failures surface as
        // IOException and not as a protobuf parse error.
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static GetMetricsResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static GetMetricsResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        // The delimited form first reads a varint length, then parses exactly that many bytes, so
        // several messages can share one stream.
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static GetMetricsResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static GetMetricsResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static GetMetricsResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.toBuilder() takes the shortcut branch and returns an empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(GetMetricsResponse prototype) {
        // Merging from the prototype copies its field 1 only if set, plus its unknown fields.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance holds nothing, so merging it would be a no-op; any other message is
        // copied into the new builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // The parent is told about changes, so edits made through this nested builder mark the
        // enclosing builder as changed.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.jalrenor.jfconnect.v1.metrics.GetMetricsResponse}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.jalrenor.jfconnect.v1.metrics.GetMetricsResponse)
            GetMetricsResponseOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return Metrics.internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsResponse_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return Metrics.internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GetMetricsResponse.class, Builder.class);
        }

        // Construct using GetMetricsResponse.newBuilder()
        private Builder() {
        }

        private Builder(
                BuilderParent parent) {
            // Attaching the parent lets onChanged propagate edits up to the enclosing builder.
            super(parent);
        }

        @Override
        public Builder clear() {
            // The superclass clear resets the unknown fields; the lines below drop both the plain
            // value and any nested builder, so the next access starts from the default.
            super.clear();
            if (metricsConfigsBuilder_ == null) {
                metricsConfigs_ = null;
            } else {
                metricsConfigs_ = null;
                metricsConfigsBuilder_ = null;
            }
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return Metrics.internal_static_com_jalrenor_jfconnect_v1_metrics_GetMetricsResponse_descriptor;
        }

        @Override
        public GetMetricsResponse getDefaultInstanceForType() {
            return GetMetricsResponse.getDefaultInstance();
        }

        @Override
        public GetMetricsResponse build() {
            // build adds the initialization check on top of buildPartial and throws if it fails.
            GetMetricsResponse result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public GetMetricsResponse buildPartial() {
            // The builder stays usable after this; with a nested builder active, its build()
            // supplies the value, and otherwise the plain reference is shared.
            GetMetricsResponse result = new GetMetricsResponse(this);
            if (metricsConfigsBuilder_ == null) {
                result.metricsConfigs_ = metricsConfigs_;
            } else {
                result.metricsConfigs_ = metricsConfigsBuilder_.build();
            }
            // Marks the builder clean after building; the superclass uses this to decide when a
            // later change must notify a parent builder.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }

        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }

        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }

        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index, Object value) {
            return super.setRepeatedField(field, index, value);
        }

        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A message of this exact type takes the typed merge; any other Message goes through
            // the superclass's reflective merge.
            if (other instanceof GetMetricsResponse) {
                return mergeFrom((GetMetricsResponse) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(GetMetricsResponse other) {
            // An identity check against the default instance skips the work, since merging an
            // empty message changes nothing.
            if (other == GetMetricsResponse.getDefaultInstance()) {
                return this;
            }
            if (other.hasMetricsConfigs()) {
                // Field 1 is merged, not replaced, so fields already set in the builder's nested
                // value survive unless the incoming value sets them.
                mergeMetricsConfigs(other.getMetricsConfigs());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // The registry is required even though this message declares no extensions, so a null
            // registry fails before any bytes are read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input; a tag is (field number << 3) | wire type,
                    // so 10 = (1 << 3) | 2 is field 1 with length-delimited encoding.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // Reading into the nested builder means that, when field 1 appears
                            // more than once, the later occurrences merge into the earlier one.
                            input.readMessage(
                                    getMetricsConfigsFieldBuilder().getBuilder(),
                                    extensionRegistry);

                            break;
                        } // case 10
                        default: {
                            // Unrecognized tags are kept as unknown fields; parseUnknownField
                            // returns false only on an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // If the parse exception wraps an underlying IOException, that exception is
                // rethrown instead.
                throw e.unwrapIOException();
            } finally {
                // Runs in finally, so a parent builder is notified even when parsing stops
                // partway.
                onChanged();
            } // finally
            return this;
        }

        /**
         * At most one of these two holds the value: once metricsConfigsBuilder_ exists,
         * metricsConfigs_ is set to null and the nested builder is the source of truth.
         */
        private MetricsConfigs metricsConfigs_;
        private SingleFieldBuilderV3<
                MetricsConfigs, MetricsConfigs.Builder, MetricsConfigsOrBuilder> metricsConfigsBuilder_;

        /**
         * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
         *
         * @return Whether the metricsConfigs field is set.
         */
        @Override
        public boolean hasMetricsConfigs() {
            // Creating the nested builder alone, for example through getMetricsConfigsBuilder(),
            // makes the field count as present even if nothing is set in it.
            return metricsConfigsBuilder_ != null || metricsConfigs_ != null;
        }

        /**
         * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
         *
         * @return The metricsConfigs.
         */
        @Override
        public MetricsConfigs getMetricsConfigs() {
            if (metricsConfigsBuilder_ == null) {
                // With no nested builder active, an unset field reads as the shared default
                // instance.
                return metricsConfigs_ == null ? MetricsConfigs.getDefaultInstance() : metricsConfigs_;
            } else {
                return metricsConfigsBuilder_.getMessage();
            }
        }

        /**
         * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
         */
        public Builder setMetricsConfigs(MetricsConfigs value) {
            if (metricsConfigsBuilder_ == null) {
                // A null value is rejected only on this plain-reference path; the other path
                // leaves the null handling to the nested builder.
                if (value == null) {
                    throw new NullPointerException();
                }
                metricsConfigs_ = value;
                onChanged();
            } else {
                metricsConfigsBuilder_.setMessage(value);
            }
            return this;
        }

        /**
         * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
         */
        public Builder setMetricsConfigs(
                MetricsConfigs.Builder builderForValue) {
            if (metricsConfigsBuilder_ == null) {
                // The builder is built right away, so later edits to builderForValue do not reach
                // this message.
                metricsConfigs_ = builderForValue.build();
                onChanged();
            } else {
                metricsConfigsBuilder_.setMessage(builderForValue.build());
            }
            return this;
        }

        /**
         * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
         */
        public Builder mergeMetricsConfigs(MetricsConfigs value) {
            if (metricsConfigsBuilder_ == null) {
                if (metricsConfigs_ != null) {
                    // When a value already exists, a new combined message is built from it; when
                    // none exists, the incoming value is stored as is.
                    metricsConfigs_ =
                            MetricsConfigs.newBuilder(metricsConfigs_).mergeFrom(value).buildPartial();
                } else {
                    metricsConfigs_ = value;
                }
                onChanged();
            } else {
                metricsConfigsBuilder_.mergeFrom(value);
            }
            return this;
        }

        /**
         * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
         */
        public Builder clearMetricsConfigs() {
            if (metricsConfigsBuilder_ == null) {
                // Only the plain path calls onChanged here; the other path discards the nested
                // builder, detaching it from this builder.
                metricsConfigs_ = null;
                onChanged();
            } else {
                metricsConfigs_ = null;
                metricsConfigsBuilder_ = null;
            }

            return this;
        }

        /**
         * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
         */
        public MetricsConfigs.Builder getMetricsConfigsBuilder() {

            // onChanged fires before the nested builder is handed out, since the caller is
            // expected to edit it; this also makes hasMetricsConfigs() true from here on.
            onChanged();
            return getMetricsConfigsFieldBuilder().getBuilder();
        }

        /**
         * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
         */
        @Override
        public MetricsConfigsOrBuilder getMetricsConfigsOrBuilder() {
            // An active nested builder returns a live view, so later edits through it show up
            // through this reference.
            if (metricsConfigsBuilder_ != null) {
                return metricsConfigsBuilder_.getMessageOrBuilder();
            } else {
                return metricsConfigs_ == null ?
                        MetricsConfigs.getDefaultInstance() : metricsConfigs_;
            }
        }

        /**
         * <code>.com.jalrenor.jfconnect.v1.metrics.MetricsConfigs metrics_configs = 1;</code>
         */
        private SingleFieldBuilderV3<
                MetricsConfigs, MetricsConfigs.Builder, MetricsConfigsOrBuilder>
        getMetricsConfigsFieldBuilder() {
            if (metricsConfigsBuilder_ == null) {
                // The lazily created nested builder starts from the current value or the default,
                // and reports its edits to this builder through getParentForChildren().
                metricsConfigsBuilder_ = new SingleFieldBuilderV3<
                        MetricsConfigs, MetricsConfigs.Builder, MetricsConfigsOrBuilder>(
                        getMetricsConfigs(),
                        getParentForChildren(),
                        isClean());
                // Nulling the plain reference keeps the invariant that only the nested builder
                // holds the value.
                metricsConfigs_ = null;
            }
            return metricsConfigsBuilder_;
        }

        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }


        // @@protoc_insertion_point(builder_scope:com.jalrenor.jfconnect.v1.metrics.GetMetricsResponse)
    }

    // @@protoc_insertion_point(class_scope:com.jalrenor.jfconnect.v1.metrics.GetMetricsResponse)
    private static final GetMetricsResponse DEFAULT_INSTANCE;

    static {
        // The shared empty instance that getDefaultInstance, newBuilder and the shortcut checks in
        // toBuilder and mergeFrom depend on.
        DEFAULT_INSTANCE = new GetMetricsResponse();
    }

    public static GetMetricsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<GetMetricsResponse>
            PARSER = new AbstractParser<>() {
        @Override
        public GetMetricsResponse parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Each parse starts from a new empty Builder, so parsers share no state between calls.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // Every failure path attaches the partly built message to the exception, so
                // callers can inspect what was read before the error.
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // An uninitialized-message failure is turned into a parse exception, so the method
                // only ever throws InvalidProtocolBufferException.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check; AbstractParser's public parse methods
            // run that check after this returns.
            return builder.buildPartial();
        }
    };

    public static Parser<GetMetricsResponse> parser() {
        return PARSER;
    }

    @Override
    public Parser<GetMetricsResponse> getParserForType() {
        return PARSER;
    }

    @Override
    public GetMetricsResponse getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
