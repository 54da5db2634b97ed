/*
 * Holds an INT32 classroom id at tag 1 and a string is_push at tag 2 as an immutable protobuf
 * message, and serves as the payload nested inside S5MeetingInfo. Its private adapter, published
 * as ADAPTER, computes the encoded size and writes set fields in tag order, then any unknown
 * fields. It rebuilds an instance by feeding each decoded tag into a Builder. Unset fields remain
 * null rather than taking the DEFAULT_ values.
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

public final class S5MsgInfo extends Message<S5MsgInfo, S5MsgInfo.Builder> {
    public static final ProtoAdapter<S5MsgInfo> ADAPTER = new ProtoAdapter_S5MsgInfo();
    private static final long serialVersionUID = 0;
    public static final Integer DEFAULT_CLASSROOM_ID = 0;

    /**
     * is_push is a free-form string on the wire, not a boolean, and the code places no limit on
     * its content.
     */
    public static final String DEFAULT_IS_PUSH = "";
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer classroom_id;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String is_push;

    /**
     * Both arguments may be null; a null field is omitted on encode and reads back as null after
     * decode.
     */
    public S5MsgInfo(Integer classroom_id, String is_push) {
        this(classroom_id, is_push, ByteString.EMPTY);
    }

    public S5MsgInfo(Integer classroom_id, String is_push, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.classroom_id = classroom_id;
        this.is_push = is_push;
    }

    /**
     * Copies both fields and the unknown-field bytes, so calling build() on an unchanged builder
     * returns an equal message.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.classroom_id = classroom_id;
        builder.is_push = is_push;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof S5MsgInfo)) return false;
        S5MsgInfo o = (S5MsgInfo) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(classroom_id, o.classroom_id)
                && Internal.equals(is_push, o.is_push);
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. With
     * unknown-field hash h, classroom_id 9 and is_push null, the value is (h*37 + 9)*37 + 0.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (classroom_id != null ? classroom_id.hashCode() : 0);
            result = result * 37 + (is_push != null ? is_push.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * With classroom_id=9 and is_push="y" the result is S5MsgInfo{classroom_id=9, is_push=y};
     * strings are printed without quotes.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (classroom_id != null) builder.append(", classroom_id=").append(classroom_id);
        if (is_push != null) builder.append(", is_push=").append(is_push);
        return builder.replace(0, 2, "S5MsgInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<S5MsgInfo, Builder> {
        public Integer classroom_id;

        public String is_push;

        public Builder() {
        }

        public Builder classroom_id(Integer classroom_id) {
            this.classroom_id = classroom_id;
            return this;
        }

        public Builder is_push(String is_push) {
            this.is_push = is_push;
            return this;
        }

        public S5MsgInfo build() {
            return new S5MsgInfo(classroom_id, is_push, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_S5MsgInfo extends ProtoAdapter<S5MsgInfo> {
        ProtoAdapter_S5MsgInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, S5MsgInfo.class);
        }

        /**
         * Must match encode byte for byte, because S5MeetingInfo uses it as the length prefix for
         * this nested message. classroom_id=9 costs 2 bytes and is_push="y" costs 3 (tag, length
         * 1, one byte), so the total is 5 before unknown fields.
         */
        public int encodedSize(S5MsgInfo value) {
            return (value.classroom_id != null ? INT32.encodedSizeWithTag(1, value.classroom_id) : 0)
                    + (value.is_push != null ? STRING.encodedSizeWithTag(2, value.is_push) : 0)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, S5MsgInfo value) throws IOException {
            if (value.classroom_id != null) INT32.encodeWithTag(writer, 1, value.classroom_id);
            // Unknown fields follow the known ones here, matching the order encodedSize assumes.
            if (value.is_push != null) STRING.encodeWithTag(writer, 2, value.is_push);
            writer.writeBytes(value.unknownFields());
        }

        public S5MsgInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Unknown tags fall through to the default branch and are kept. A repeated tag 1 or 2
            // keeps only its last value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.classroom_id(INT32.decode(reader));
                        break;
                    case 2:
                        builder.is_push(STRING.decode(reader));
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
         * Both known fields survive redaction; only the unknown fields are removed.
         */
        public S5MsgInfo redact(S5MsgInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
