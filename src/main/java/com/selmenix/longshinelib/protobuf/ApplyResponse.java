/*
 * Holds one immutable protobuf response message with four optional fields and moves it between
 * objects and wire bytes using the Wire library. The private adapter sizes and writes only the
 * fields that are non-null, then appends any preserved unknown bytes. Decoding loops over the
 * incoming tags into a Builder, whose build() creates the final message. Its tag numbers are its
 * own: tenant_name is tag 4 here, not tag 5 as in the other message.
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

public final class ApplyResponse extends Message<ApplyResponse, ApplyResponse.Builder> {
    /**
     * A single stateless adapter shared by every instance; the super constructor receives it so
     * the base class can serialize this type.
     */
    public static final ProtoAdapter<ApplyResponse> ADAPTER = new ProtoAdapter_ApplyResponse();

    private static final long serialVersionUID = 0L;

    /**
     * None of the shown code reads these default constants; a field left unset stays null instead.
     */
    public static final Integer DEFAULT_CMD_ID = 0;

    public static final Integer DEFAULT_RESPONSE_TYPE = 0;

    public static final String DEFAULT_USER_ID = "";

    public static final String DEFAULT_TENANT_NAME = "";

    /**
     * The tag values fix each field's number on the wire, so changing one means bytes written
     * under the old number are no longer read into this field.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cmd_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer response_type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tenant_name;

    /**
     * Uses ByteString.EMPTY, giving a message that carries no unknown fields.
     */
    public ApplyResponse(Integer cmd_id, Integer response_type, String user_id, String tenant_name) {
        this(cmd_id, response_type, user_id, tenant_name, ByteString.EMPTY);
    }

    public ApplyResponse(Integer cmd_id, Integer response_type, String user_id, String tenant_name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
        this.response_type = response_type;
        this.user_id = user_id;
        this.tenant_name = tenant_name;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd_id = cmd_id;
        builder.response_type = response_type;
        builder.user_id = user_id;
        builder.tenant_name = tenant_name;
        // Carrying over the unknown bytes lets a decoded message be copied without losing tags
        // this class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ApplyResponse)) return false;
        ApplyResponse o = (ApplyResponse) other;
        // Messages that differ only in their preserved unknown bytes still compare unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(cmd_id, o.cmd_id)
                && Internal.equals(response_type, o.response_type)
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(tenant_name, o.tenant_name);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 counts as "not computed", so if the mixed hash really is 0 it is
        // recomputed on every call. Otherwise the first call stores it.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
            result = result * 37 + (response_type != null ? response_type.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (tenant_name != null ? tenant_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
        if (response_type != null) builder.append(", response_type=").append(response_type);
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
        // For example, with only user_id="a" set, the buffer holds ", user_id=a", and the replace
        // turns it into "ApplyResponse{user_id=a}". With nothing set it yields "ApplyResponse{}".
        return builder.replace(0, 2, "ApplyResponse{").append('}').toString();
    }

    private static final class ProtoAdapter_ApplyResponse extends ProtoAdapter<ApplyResponse> {
        ProtoAdapter_ApplyResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, ApplyResponse.class);
        }

        @Override
        public int encodedSize(ApplyResponse value) {
            // This size must match encode() exactly for the same message. For example,
            // response_type=1 adds 2 bytes (one tag, one varint), and an absent field adds 0.
            return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
                    + (value.response_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.response_type) : 0)
                    + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id) : 0)
                    + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.tenant_name) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ApplyResponse value) throws IOException {
            if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
            if (value.response_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.response_type);
            if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id);
            if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.tenant_name);
            // The unknown bytes are written after the known fields, just as they were stored.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ApplyResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage must be paired with the same token so the reader stops
            // at this message's end.
            long token = reader.beginMessage();
            // A tag of -1 marks the end of this message. Repeated tags overwrite, so the last
            // occurrence is kept.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.response_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unrecognized tags are consumed with their encoding's raw adapter and
                        // stored, so a later encode writes them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ApplyResponse redact(ApplyResponse value) {
            // Only the unknown fields are removed; all four known fields pass through as they
            // were.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Setters return the builder for chaining. No field is required, so build() may create a
     * message with every field null.
     */
    public static final class Builder extends Message.Builder<ApplyResponse, Builder> {
        public Integer cmd_id;

        public Integer response_type;

        public String user_id;

        public String tenant_name;

        public Builder() {
        }

        public Builder cmd_id(Integer cmd_id) {
            this.cmd_id = cmd_id;
            return this;
        }

        public Builder response_type(Integer response_type) {
            this.response_type = response_type;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder tenant_name(String tenant_name) {
            this.tenant_name = tenant_name;
            return this;
        }

        @Override
        public ApplyResponse build() {
            // The builder's collected unknown fields become the message's unknown bytes.
            return new ApplyResponse(cmd_id, response_type, user_id, tenant_name, super.buildUnknownFields());
        }
    }
}
