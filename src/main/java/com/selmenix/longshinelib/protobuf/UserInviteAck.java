/*
 * Immutable protobuf message with five optional fields (cmd_id, from_id, from_nickname, ack_type,
 * meeting_id), plus a nested Wire adapter that encodes and decodes it and a nested Builder that
 * assembles it. Decoding feeds each recognised tag into a Builder and then calls build. Encoding
 * and size counting walk tags 1 to 5 in order, skip null fields, then append the retained
 * unknown-field bytes. newBuilder copies an instance back into a Builder so a changed copy can be
 * built, and redact goes through that path to drop unknown fields.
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

public final class UserInviteAck extends Message<UserInviteAck, UserInviteAck.Builder> {
    /**
     * Adapter handed to the Message superclass by every constructor; it does all serialising,
     * parsing and sizing of instances.
     */
    public static final ProtoAdapter<UserInviteAck> ADAPTER = new ProtoAdapter_UserInviteAck();
    /**
     * Default constants for each field; neither build nor decode substitutes them, so a field
     * missing from the input stays null instead of taking these values.
     */
    public static final Integer DEFAULT_CMD_ID = 0;
    public static final String DEFAULT_FROM_ID = "";
    public static final String DEFAULT_FROM_NICKNAME = "";
    public static final Integer DEFAULT_ACK_TYPE = 0;
    public static final Integer DEFAULT_MEETING_ID = 0;
    private static final long serialVersionUID = 0L;
    /**
     * Tag numbers here must match the cases in decode and the tags used by encode and encodedSize;
     * changing one without the others breaks round trips.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cmd_id;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String from_id;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String from_nickname;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer ack_type;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer meeting_id;

    /**
     * For callers with no unknown fields; delegates with ByteString.EMPTY.
     */
    public UserInviteAck(Integer cmd_id, String from_id, String from_nickname, Integer ack_type, Integer meeting_id) {
        this(cmd_id, from_id, from_nickname, ack_type, meeting_id, ByteString.EMPTY);
    }

    /**
     * Stores values as given, with no null checks or defaults; unknownFields holds raw bytes of
     * tags this class does not recognise, so they survive a decode and re-encode.
     */
    public UserInviteAck(Integer cmd_id, String from_id, String from_nickname, Integer ack_type, Integer meeting_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
        this.from_id = from_id;
        this.from_nickname = from_nickname;
        this.ack_type = ack_type;
        this.meeting_id = meeting_id;
    }

    /**
     * Copies each field reference and the unknown-field bytes into a fresh Builder; changing the
     * builder leaves this instance untouched because the fields are final and hold immutable
     * Integer and String values.
     */
    public UserInviteAck.Builder newBuilder() {
        UserInviteAck.Builder builder = new UserInviteAck.Builder();
        builder.cmd_id = this.cmd_id;
        builder.from_id = this.from_id;
        builder.from_nickname = this.from_nickname;
        builder.ack_type = this.ack_type;
        builder.meeting_id = this.meeting_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof UserInviteAck)) {
            return false;
        } else {
            UserInviteAck o = (UserInviteAck) other;
            // Unknown fields take part in equality, so two messages with the same known fields
            // differ if one carried an extra tag; Internal.equals treats two nulls as equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.cmd_id, o.cmd_id) && Internal.equals(this.from_id, o.from_id) && Internal.equals(this.from_nickname, o.from_nickname) && Internal.equals(this.ack_type, o.ack_type) && Internal.equals(this.meeting_id, o.meeting_id);
        }
    }

    public int hashCode() {
        // The inherited hashCode field caches the result, with zero meaning not yet computed, so a
        // message whose real hash is zero is recomputed on each call and gets the same value.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, with null counting as 0; a
            // running value of 2 with cmd_id 3 becomes 2 * 37 + 3 = 77.
            result = result * 37 + (this.cmd_id != null ? this.cmd_id.hashCode() : 0);
            result = result * 37 + (this.from_id != null ? this.from_id.hashCode() : 0);
            result = result * 37 + (this.from_nickname != null ? this.from_nickname.hashCode() : 0);
            result = result * 37 + (this.ack_type != null ? this.ack_type.hashCode() : 0);
            result = result * 37 + (this.meeting_id != null ? this.meeting_id.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Each present field is appended with a leading comma and space; null fields are left out
        // entirely.
        StringBuilder builder = new StringBuilder();
        if (this.cmd_id != null) {
            builder.append(", cmd_id=");
            builder.append(this.cmd_id);
        }

        if (this.from_id != null) {
            builder.append(", from_id=");
            builder.append(this.from_id);
        }

        if (this.from_nickname != null) {
            builder.append(", from_nickname=");
            builder.append(this.from_nickname);
        }

        if (this.ack_type != null) {
            builder.append(", ack_type=");
            builder.append(this.ack_type);
        }

        if (this.meeting_id != null) {
            builder.append(", meeting_id=");
            builder.append(this.meeting_id);
        }

        // Replacing the first two characters swaps the leading ", " for the class name and brace,
        // so with only ack_type 1 set the text is "UserInviteAck{ack_type=1}"; with nothing set,
        // replace on the empty buffer just inserts the prefix, giving "UserInviteAck{}".
        return builder.replace(0, 2, "UserInviteAck{").append('}').toString();
    }

    private static final class ProtoAdapter_UserInviteAck extends ProtoAdapter<UserInviteAck> {
        ProtoAdapter_UserInviteAck() {
            // LENGTH_DELIMITED makes this message a length-prefixed field when it is nested inside
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, UserInviteAck.class);
        }

        public int encodedSize(UserInviteAck value) {
            // Must equal the byte count encode writes. Each non-null field adds its tag plus its
            // value size: cmd_id 5 costs one tag byte and one varint byte, 2 in all, while a
            // negative INT32 takes ten value bytes. The retained unknown bytes are added
            // unchanged.
            return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0) + (value.from_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.from_id) : 0) + (value.from_nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.from_nickname) : 0) + (value.ack_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.ack_type) : 0) + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.meeting_id) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UserInviteAck value) throws IOException {
            if (value.cmd_id != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
            }

            if (value.from_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.from_id);
            }

            if (value.from_nickname != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.from_nickname);
            }

            if (value.ack_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.ack_type);
            }

            if (value.meeting_id != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.meeting_id);
            }

            // Unknown fields go after the known ones, in the raw form they were read, so
            // re-encoding a decoded message keeps them.
            writer.writeBytes(value.unknownFields());
        }

        public UserInviteAck decode(ProtoReader reader) throws IOException {
            UserInviteAck.Builder builder = new UserInviteAck.Builder();
            // beginMessage and the matching endMessage(token) limit the read to this message's
            // length, so a nested message does not consume its parent's bytes.
            long token = reader.beginMessage();

            while (true) {
                // nextTag returns -1 once the message's bytes run out, and that is the loop's only
                // exit; empty input builds a message with every field null.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // If a tag appears twice, the setter overwrites the earlier value, so the
                        // last occurrence wins.
                        builder.cmd_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.from_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.from_nickname(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.ack_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.meeting_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire type and
                        // stored on the builder, which build turns into unknownFields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * No field is marked redacted, so redaction only strips unknown fields and keeps every
         * known value.
         */
        public UserInviteAck redact(UserInviteAck value) {
            UserInviteAck.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable builder with public fields that can be set directly or through the chaining setters;
     * none is required.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<UserInviteAck, UserInviteAck.Builder> {
        public Integer cmd_id;
        public String from_id;
        public String from_nickname;
        public Integer ack_type;
        public Integer meeting_id;

        public Builder() {
        }

        public UserInviteAck.Builder cmd_id(Integer cmd_id) {
            this.cmd_id = cmd_id;
            return this;
        }

        public UserInviteAck.Builder from_id(String from_id) {
            this.from_id = from_id;
            return this;
        }

        public UserInviteAck.Builder from_nickname(String from_nickname) {
            this.from_nickname = from_nickname;
            return this;
        }

        public UserInviteAck.Builder ack_type(Integer ack_type) {
            this.ack_type = ack_type;
            return this;
        }

        public UserInviteAck.Builder meeting_id(Integer meeting_id) {
            this.meeting_id = meeting_id;
            return this;
        }

        public UserInviteAck build() {
            // Does no validation, so any mix of nulls is accepted; buildUnknownFields gathers the
            // bytes added by decode or newBuilder.
            return new UserInviteAck(this.cmd_id, this.from_id, this.from_nickname, this.ack_type, this.meeting_id, super.buildUnknownFields());
        }
    }
}
