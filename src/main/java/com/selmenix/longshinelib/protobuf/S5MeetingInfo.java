/*
 * Carries a command id at tag 1 and a nested S5MsgInfo message at tag 2, and converts the pair to
 * and from protobuf bytes through Wire. The private adapter, published as ADAPTER, handles cmd_id
 * itself and hands the nested message to S5MsgInfo.ADAPTER for sizing, writing, reading and
 * redacting. Values are set through a constructor or the Builder and come back out through
 * newBuilder; unset fields stay null and are not written.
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

public final class S5MeetingInfo extends Message<S5MeetingInfo, S5MeetingInfo.Builder> {
    public static final ProtoAdapter<S5MeetingInfo> ADAPTER = new ProtoAdapter_S5MeetingInfo();
    private static final long serialVersionUID = 0;
    public static final Integer DEFAULT_CMD_ID = 0;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cmd_id;
    /**
     * The nested message travels as a length-delimited field whose bytes are produced and parsed
     * by S5MsgInfo.ADAPTER.
     */
    @WireField(
            tag = 2,
            adapter = "com.selmenix.longshinelib.protobuf.S5MsgInfo#ADAPTER"
    )
    public final S5MsgInfo s5_info;

    public S5MeetingInfo(Integer cmd_id, S5MsgInfo s5_info) {
        this(cmd_id, s5_info, ByteString.EMPTY);
    }

    public S5MeetingInfo(Integer cmd_id, S5MsgInfo s5_info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
        this.s5_info = s5_info;
    }

    /**
     * The s5_info reference is shared between this message and the builder rather than rebuilt.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd_id = cmd_id;
        builder.s5_info = s5_info;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * s5_info is compared by S5MsgInfo.equals, so unknown fields inside the nested message also
     * affect equality here.
     */
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof S5MeetingInfo)) return false;
        S5MeetingInfo o = (S5MeetingInfo) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(cmd_id, o.cmd_id)
                && Internal.equals(s5_info, o.s5_info);
    }

    /**
     * Folds in the nested message's own cached hash. With unknown-field hash h the value is (h*37
     * + cmdHash)*37 + s5Hash, with nulls counting as 0.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
            result = result * 37 + (s5_info != null ? s5_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * The nested message is appended through its own toString, for example S5MeetingInfo{cmd_id=1,
     * s5_info=S5MsgInfo{classroom_id=9}}.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
        if (s5_info != null) builder.append(", s5_info=").append(s5_info);
        return builder.replace(0, 2, "S5MeetingInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<S5MeetingInfo, Builder> {
        public Integer cmd_id;

        public S5MsgInfo s5_info;

        public Builder() {
        }

        public Builder cmd_id(Integer cmd_id) {
            this.cmd_id = cmd_id;
            return this;
        }

        public Builder s5_info(S5MsgInfo s5_info) {
            this.s5_info = s5_info;
            return this;
        }

        public S5MeetingInfo build() {
            return new S5MeetingInfo(cmd_id, s5_info, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_S5MeetingInfo extends ProtoAdapter<S5MeetingInfo> {
        ProtoAdapter_S5MeetingInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, S5MeetingInfo.class);
        }

        /**
         * For s5_info the size covers the tag, the length prefix and the nested bytes, so an
         * S5MsgInfo of 2 bytes adds 1 + 1 + 2 = 4.
         */
        public int encodedSize(S5MeetingInfo value) {
            return (value.cmd_id != null ? INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
                    + (value.s5_info != null ? S5MsgInfo.ADAPTER.encodedSizeWithTag(2, value.s5_info) : 0)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, S5MeetingInfo value) throws IOException {
            if (value.cmd_id != null) INT32.encodeWithTag(writer, 1, value.cmd_id);
            // The nested adapter writes the tag and length prefix before the nested bytes, using
            // its own encodedSize for that prefix.
            if (value.s5_info != null) S5MsgInfo.ADAPTER.encodeWithTag(writer, 2, value.s5_info);
            writer.writeBytes(value.unknownFields());
        }

        public S5MeetingInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // A second tag 2 replaces the first nested message rather than merging with it,
            // because the builder setter just overwrites.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.cmd_id(INT32.decode(reader));
                        break;
                    case 2:
                        // S5MsgInfo.ADAPTER.decode reads the length-delimited nested bytes and
                        // returns a fully built S5MsgInfo.
                        builder.s5_info(S5MsgInfo.ADAPTER.decode(reader));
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

        public S5MeetingInfo redact(S5MeetingInfo value) {
            Builder builder = value.newBuilder();
            // Redaction recurses: the nested message is redacted through its own adapter, which
            // drops its unknown fields, before this message's unknown fields are cleared.
            if (builder.s5_info != null) builder.s5_info = S5MsgInfo.ADAPTER.redact(builder.s5_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
