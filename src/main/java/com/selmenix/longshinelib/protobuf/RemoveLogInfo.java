/*
 * Wraps a protobuf message with a single INT32 command id at tag 1 and converts it to and from
 * bytes with Wire. Instances are immutable; the nested Builder collects the value, and the private
 * adapter, published as ADAPTER, sizes, writes and reads it. On decode the builder keeps any tag
 * other than 1 as an unknown field, and encode writes those bytes back after cmd_id.
 */
package com.selmenix.longshinelib.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class RemoveLogInfo extends Message<RemoveLogInfo, RemoveLogInfo.Builder> {
    public static final ProtoAdapter<RemoveLogInfo> ADAPTER = new ProtoAdapter_RemoveLogInfo();
    private static final long serialVersionUID = 0;
    public static final Integer DEFAULT_CMD_ID = 0;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cmd_id;

    /**
     * A null cmd_id is allowed and means the field is absent. Encode then writes only the unknown
     * fields, so a message with nothing set encodes to zero bytes.
     */
    public RemoveLogInfo(Integer cmd_id) {
        this(cmd_id, ByteString.EMPTY);
    }

    public RemoveLogInfo(Integer cmd_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd_id = cmd_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when cmd_id and the retained unknown-field bytes both match.
     */
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RemoveLogInfo)) return false;
        RemoveLogInfo o = (RemoveLogInfo) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(cmd_id, o.cmd_id);
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 as the not-yet-computed marker.
     * For unknown-field hash h and cmd_id 7 the value is h*37 + 7, since an Integer hashes to its
     * own value; a null cmd_id adds 0.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * With cmd_id=3 the buffer ", cmd_id=3" becomes RemoveLogInfo{cmd_id=3}. With cmd_id null the
     * empty buffer becomes RemoveLogInfo{}.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
        return builder.replace(0, 2, "RemoveLogInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RemoveLogInfo, Builder> {
        public Integer cmd_id;

        public Builder() {
        }

        public Builder cmd_id(Integer cmd_id) {
            this.cmd_id = cmd_id;
            return this;
        }

        public RemoveLogInfo build() {
            return new RemoveLogInfo(cmd_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RemoveLogInfo extends ProtoAdapter<RemoveLogInfo> {
        ProtoAdapter_RemoveLogInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, RemoveLogInfo.class);
        }

        /**
         * Counts the tag byte plus the varint, plus the unknown-field bytes; for example,
         * cmd_id=300 gives 1 + 2 = 3 bytes. The total has to match what encode writes.
         */
        public int encodedSize(RemoveLogInfo value) {
            return (value.cmd_id != null ? INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, RemoveLogInfo value) throws IOException {
            if (value.cmd_id != null) INT32.encodeWithTag(writer, 1, value.cmd_id);
            writer.writeBytes(value.unknownFields());
        }

        public RemoveLogInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag returns -1. If tag 1 appears twice, the later value replaces the
            // earlier one.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.cmd_id(INT32.decode(reader));
                        break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * cmd_id is kept; only the unknown fields are dropped.
         */
        public RemoveLogInfo redact(RemoveLogInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
