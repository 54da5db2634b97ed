/*
 * Holds an immutable protocol-buffer message with one optional int32 field, cmd_id, plus the raw
 * bytes of unrecognised fields. A Builder creates instances and a nested ProtoAdapter encodes and
 * decodes them. A null cmd_id is left out of the size, the bytes, equality, the hash and the
 * string form.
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

public final class BindDeviceRequst extends Message<BindDeviceRequst, BindDeviceRequst.Builder> {
    public static final ProtoAdapter<BindDeviceRequst> ADAPTER = new ProtoAdapter_BindDeviceRequst();

    private static final long serialVersionUID = 0L;
    /**
     * Nothing here puts this default into a null cmd_id; it stays null.
     */
    public static final Integer DEFAULT_CMD_ID = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cmd_id;

    public BindDeviceRequst(Integer cmd_id) {
        this(cmd_id, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps bytes of tags other than 1 so a decode and re-encode round trip loses
     * nothing; the one-argument constructor passes ByteString.EMPTY.
     */
    public BindDeviceRequst(Integer cmd_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd_id = cmd_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BindDeviceRequst)) return false;
        BindDeviceRequst o = (BindDeviceRequst) other;
        // Differing unknown bytes make two messages unequal even when cmd_id matches.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(cmd_id, o.cmd_id);
    }

    @Override
    public int hashCode() {
        // Reuses the superclass's cached hash; 0 means not yet computed, so a real hash of 0 is
        // recomputed each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
        // Removing the leading ", " turns cmd_id=5 into BindDeviceRequst{cmd_id=5}; with cmd_id
        // null the buffer is empty and the result is BindDeviceRequst{}.
        return builder.replace(0, 2, "BindDeviceRequst{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BindDeviceRequst, Builder> {
        public Integer cmd_id;

        public Builder() {
        }

        public Builder cmd_id(Integer cmd_id) {
            this.cmd_id = cmd_id;
            return this;
        }

        @Override
        public BindDeviceRequst build() {
            return new BindDeviceRequst(cmd_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_BindDeviceRequst extends ProtoAdapter<BindDeviceRequst> {
        ProtoAdapter_BindDeviceRequst() {
            super(FieldEncoding.LENGTH_DELIMITED, BindDeviceRequst.class);
        }

        @Override
        public int encodedSize(BindDeviceRequst value) {
            // With cmd_id=1 the size is 2, one key byte for tag 1 and one varint byte, plus the
            // length of any unknown bytes.
            return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BindDeviceRequst value) throws IOException {
            if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
            // Unknown bytes are written after cmd_id, whatever their position in the input.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BindDeviceRequst decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message, and endMessage checks the token from
            // beginMessage.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.cmd_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags other than 1 are decoded with the raw adapter for their wire type
                        // and kept for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public BindDeviceRequst redact(BindDeviceRequst value) {
            // Only unknown fields are dropped; cmd_id is kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
