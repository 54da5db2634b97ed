/*
 * Carries one live-broadcast control request as an immutable protobuf message: command id,
 * requesting user id, meeting id, control command and tenant name, all of them optional scalars.
 * Callers create it through a constructor or through Builder, whose build() passes its fields and
 * collected unknown fields to the full constructor. The nested adapter converts between message
 * and wire bytes. decode fills a fresh Builder tag by tag, while encode and encodedSize write tags
 * 1 to 5 in order and skip null fields. Tags outside 1 to 5 are kept as raw unknown fields and
 * written back unchanged when the message is re-encoded.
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

/**
 * Every field may be null, meaning absent. A null field is not encoded, is not counted in the size
 * and is left out of the text form.
 */
public final class MeetingLiveBroadcastControl extends Message<MeetingLiveBroadcastControl, MeetingLiveBroadcastControl.Builder> {
    /**
     * Every instance passes this single adapter to Message in its constructor.
     */
    public static final ProtoAdapter<MeetingLiveBroadcastControl> ADAPTER = new ProtoAdapter_MeetingLiveBroadcastControl();

    private static final long serialVersionUID = 0L;

    /**
     * Decoding and encoding leave an absent field null and never substitute these default values.
     */
    public static final Integer DEFAULT_CMD_ID = 0;

    public static final String DEFAULT_USER_ID = "";

    public static final Integer DEFAULT_MEETING_ID = 0;

    public static final Integer DEFAULT_CONTROL_CMD = 0;

    public static final String DEFAULT_TENANT_NAME = "";

    /**
     * 请求命令标识名
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cmd_id;

    /**
     * 请求用户号
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    /**
     * 会议ID
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer meeting_id;

    /**
     * 直播控制命令
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer control_cmd;

    /**
     * 租户号
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tenant_name;

    /**
     * Creates the message with no unknown fields, as a freshly assembled request has none to
     * carry.
     */
    public MeetingLiveBroadcastControl(Integer cmd_id, String user_id, Integer meeting_id, Integer control_cmd, String tenant_name) {
        this(cmd_id, user_id, meeting_id, control_cmd, tenant_name, ByteString.EMPTY);
    }

    public MeetingLiveBroadcastControl(Integer cmd_id, String user_id, Integer meeting_id, Integer control_cmd, String tenant_name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
        this.user_id = user_id;
        this.meeting_id = meeting_id;
        this.control_cmd = control_cmd;
        this.tenant_name = tenant_name;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd_id = cmd_id;
        builder.user_id = user_id;
        builder.meeting_id = meeting_id;
        builder.control_cmd = control_cmd;
        builder.tenant_name = tenant_name;
        // Copying the unknown bytes lets a message rebuilt from this builder keep fields this
        // class could not read.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MeetingLiveBroadcastControl)) return false;
        MeetingLiveBroadcastControl o = (MeetingLiveBroadcastControl) other;
        // Unknown fields take part in equality alongside the five fields, each compared with
        // null-safe Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(cmd_id, o.cmd_id)
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(meeting_id, o.meeting_id)
                && Internal.equals(control_cmd, o.control_cmd)
                && Internal.equals(tenant_name, o.tenant_name);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means "not yet computed". A
        // message whose true hash is 0 is therefore recomputed on each call, with the same result.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field folds in as result*37 plus its hash, with 0 for null. For example, with
            // unknown-field hash h and cmd_id 2, the running value is h*37+2.
            result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
            result = result * 37 + (control_cmd != null ? control_cmd.hashCode() : 0);
            result = result * 37 + (tenant_name != null ? tenant_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Present fields are appended with a leading ", ". For example, meeting_id=7 alone builds
        // ", meeting_id=7".
        if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (meeting_id != null) builder.append(", meeting_id=").append(meeting_id);
        if (control_cmd != null) builder.append(", control_cmd=").append(control_cmd);
        if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
        // Replacing the first two characters turns that into
        // "MeetingLiveBroadcastControl{meeting_id=7}". With no fields set, the result is
        // "MeetingLiveBroadcastControl{}".
        return builder.replace(0, 2, "MeetingLiveBroadcastControl{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MeetingLiveBroadcastControl, Builder> {
        public Integer cmd_id;

        public String user_id;

        public Integer meeting_id;

        public Integer control_cmd;

        public String tenant_name;

        /**
         * The constructor is empty because every field is a scalar that may stay null until it is
         * set.
         */
        public Builder() {
        }

        /**
         * 请求命令标识名
         */
        public Builder cmd_id(Integer cmd_id) {
            this.cmd_id = cmd_id;
            return this;
        }

        /**
         * 请求用户号
         */
        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        /**
         * 会议ID
         */
        public Builder meeting_id(Integer meeting_id) {
            this.meeting_id = meeting_id;
            return this;
        }

        /**
         * 直播控制命令
         */
        public Builder control_cmd(Integer control_cmd) {
            this.control_cmd = control_cmd;
            return this;
        }

        /**
         * 租户号
         */
        public Builder tenant_name(String tenant_name) {
            this.tenant_name = tenant_name;
            return this;
        }

        @Override
        public MeetingLiveBroadcastControl build() {
            // The unknown fields come from addUnknownField during decoding, or from
            // addUnknownFields in newBuilder.
            return new MeetingLiveBroadcastControl(cmd_id, user_id, meeting_id, control_cmd, tenant_name, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MeetingLiveBroadcastControl extends ProtoAdapter<MeetingLiveBroadcastControl> {
        ProtoAdapter_MeetingLiveBroadcastControl() {
            // Length-delimited encoding lets this message be nested inside another message as a
            // length-prefixed field.
            super(FieldEncoding.LENGTH_DELIMITED, MeetingLiveBroadcastControl.class);
        }

        @Override
        public int encodedSize(MeetingLiveBroadcastControl value) {
            // The sum must equal the bytes that encode writes: each non-null field counts its tag
            // plus its value, and the unknown fields add their raw byte length.
            return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
                    + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
                    + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.meeting_id) : 0)
                    + (value.control_cmd != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.control_cmd) : 0)
                    + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.tenant_name) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MeetingLiveBroadcastControl value) throws IOException {
            if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
            if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
            if (value.meeting_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.meeting_id);
            if (value.control_cmd != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.control_cmd);
            if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.tenant_name);
            // The unknown fields go last as the raw bytes kept from decoding, after the known tags
            // in ascending order.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MeetingLiveBroadcastControl decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket this message's bytes, and nextTag returns -1
            // once they are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a tag appears more than once, each occurrence overwrites the earlier one,
                    // so the last value read wins.
                    case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.meeting_id(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.control_cmd(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
                    // An unrecognised tag is decoded with the raw adapter for its wire encoding
                    // and stored with that encoding, so it can be written back unchanged.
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

        @Override
        public MeetingLiveBroadcastControl redact(MeetingLiveBroadcastControl value) {
            // The message has no nested messages to redact, so redaction only copies the fields
            // through a builder.
            Builder builder = value.newBuilder();
            // Unknown fields are dropped because their contents cannot be checked. The five known
            // fields keep their values.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
