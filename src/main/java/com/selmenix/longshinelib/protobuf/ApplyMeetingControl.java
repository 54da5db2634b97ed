/*
 * Holds one immutable protobuf message with five optional fields (three INT32 and two strings) and
 * converts it to and from the wire format through the Wire library. The nested adapter writes each
 * non-null field under its tag number. It decodes by walking the tags into a Builder and keeps any
 * unrecognized tags as raw unknown-field bytes, so they survive a decode-then-encode round trip.
 * Instances come from the constructors or Builder.build(), and newBuilder() turns a message back
 * into a Builder for making altered copies.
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

public final class ApplyMeetingControl extends Message<ApplyMeetingControl, ApplyMeetingControl.Builder> {
    /**
     * The superclass constructor receives this shared adapter, and callers use it to encode and
     * decode. It holds no per-message state, so one instance serves every message.
     */
    public static final ProtoAdapter<ApplyMeetingControl> ADAPTER = new ProtoAdapter_ApplyMeetingControl();

    private static final long serialVersionUID = 0L;

    /**
     * No code here reads the DEFAULT_ constants. A field that is never set stays null rather than
     * taking one of these values.
     */
    public static final Integer DEFAULT_CMD_ID = 0;

    public static final Integer DEFAULT_MEETING_ID = 0;

    public static final String DEFAULT_USER_ID = "";

    public static final Integer DEFAULT_APPLY_TYPE = 0;

    public static final String DEFAULT_TENANT_NAME = "";

    /**
     * The tag numbers are the protobuf field numbers on the wire; renumbering one stops this class
     * from reading bytes written under the old number. A null field means the field is absent and
     * is not encoded.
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
    public final Integer meeting_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer apply_type;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tenant_name;

    /**
     * Builds a message with no unknown fields, as when it is created locally rather than decoded.
     */
    public ApplyMeetingControl(Integer cmd_id, Integer meeting_id, String user_id, Integer apply_type, String tenant_name) {
        this(cmd_id, meeting_id, user_id, apply_type, tenant_name, ByteString.EMPTY);
    }

    public ApplyMeetingControl(Integer cmd_id, Integer meeting_id, String user_id, Integer apply_type, String tenant_name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
        this.meeting_id = meeting_id;
        this.user_id = user_id;
        this.apply_type = apply_type;
        this.tenant_name = tenant_name;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd_id = cmd_id;
        builder.meeting_id = meeting_id;
        builder.user_id = user_id;
        builder.apply_type = apply_type;
        builder.tenant_name = tenant_name;
        // Copying the unknown fields too means that calling build() on the untouched builder gives
        // a message equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ApplyMeetingControl)) return false;
        ApplyMeetingControl o = (ApplyMeetingControl) other;
        // Unknown fields take part in equality, so two messages with identical known fields but
        // different extra bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(cmd_id, o.cmd_id)
                && Internal.equals(meeting_id, o.meeting_id)
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(apply_type, o.apply_type)
                && Internal.equals(tenant_name, o.tenant_name);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means "not computed yet", so a
        // message whose real hash is 0 recomputes it on every call. Each null field adds 0 before
        // the next multiply by 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
            result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (apply_type != null ? apply_type.hashCode() : 0);
            result = result * 37 + (tenant_name != null ? tenant_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
        if (meeting_id != null) builder.append(", meeting_id=").append(meeting_id);
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (apply_type != null) builder.append(", apply_type=").append(apply_type);
        if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
        // Each present field starts with ", ", and replace(0, 2, ...) swaps the first of them for
        // the class prefix. For example, only cmd_id=7 gives ", cmd_id=7", which becomes
        // "ApplyMeetingControl{cmd_id=7}". If every field is null the builder is empty, and the
        // result is "ApplyMeetingControl{}".
        return builder.replace(0, 2, "ApplyMeetingControl{").append('}').toString();
    }

    private static final class ProtoAdapter_ApplyMeetingControl extends ProtoAdapter<ApplyMeetingControl> {
        ProtoAdapter_ApplyMeetingControl() {
            // LENGTH_DELIMITED because a message nested in another one is written as a
            // length-prefixed byte run.
            super(FieldEncoding.LENGTH_DELIMITED, ApplyMeetingControl.class);
        }

        @Override
        public int encodedSize(ApplyMeetingControl value) {
            // The sum must equal what encode() writes for the same non-null fields and unknown
            // bytes. For example, cmd_id=5 costs one tag byte plus one varint byte, so 2. A
            // negative INT32 takes 10 varint bytes.
            return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
                    + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.meeting_id) : 0)
                    + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id) : 0)
                    + (value.apply_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.apply_type) : 0)
                    + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.tenant_name) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ApplyMeetingControl value) throws IOException {
            if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
            if (value.meeting_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.meeting_id);
            if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id);
            if (value.apply_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.apply_type);
            if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.tenant_name);
            // Unknown fields go last as their stored raw bytes, already tagged, so they are
            // re-emitted unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ApplyMeetingControl decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessage once the loop ends, which
            // closes this message's bounds in the reader.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. If a tag appears twice, the later
            // value wins, because the setter overwrites.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.meeting_id(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.apply_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // An unrecognized tag is still read through its encoding's raw adapter,
                        // which moves the reader past its value, and it is kept along with its tag
                        // and encoding.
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
        public ApplyMeetingControl redact(ApplyMeetingControl value) {
            // Redaction copies all five known fields unchanged and drops only the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * The fields are public and mutable, and nothing validates them. build() accepts any mix of
     * null and set fields.
     */
    public static final class Builder extends Message.Builder<ApplyMeetingControl, Builder> {
        public Integer cmd_id;

        public Integer meeting_id;

        public String user_id;

        public Integer apply_type;

        public String tenant_name;

        public Builder() {
        }

        public Builder cmd_id(Integer cmd_id) {
            this.cmd_id = cmd_id;
            return this;
        }

        public Builder meeting_id(Integer meeting_id) {
            this.meeting_id = meeting_id;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder apply_type(Integer apply_type) {
            this.apply_type = apply_type;
            return this;
        }

        public Builder tenant_name(String tenant_name) {
            this.tenant_name = tenant_name;
            return this;
        }

        @Override
        public ApplyMeetingControl build() {
            // buildUnknownFields() gathers whatever addUnknownField or addUnknownFields put into
            // this builder.
            return new ApplyMeetingControl(cmd_id, meeting_id, user_id, apply_type, tenant_name, super.buildUnknownFields());
        }
    }
}
