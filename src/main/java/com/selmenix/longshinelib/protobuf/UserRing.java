/*
 * Immutable protobuf message holding cmd_id, ack_id and meeting_id, each optional, together with
 * its Wire adapter and a Builder. Decoding reads tags until the input ends, routing 1 to 3 into
 * Builder setters and keeping others as unknown bytes, then builds once. Encoding and size
 * counting cover the same tags in order, then the unknown bytes. newBuilder copies a message back
 * into a Builder, which redact uses to clear unknown fields.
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

public final class UserRing extends Message<UserRing, UserRing.Builder> {
    /**
     * Given to the superclass by both constructors; it carries out encoding, decoding and sizing
     * for this type.
     */
    public static final ProtoAdapter<UserRing> ADAPTER = new ProtoAdapter_UserRing();
    /**
     * Not substituted by build or decode; a field missing from the input remains null.
     */
    public static final Integer DEFAULT_CMD_ID = 0;
    public static final String DEFAULT_ACK_ID = "";
    public static final Integer DEFAULT_MEETING_ID = 0;
    private static final long serialVersionUID = 0L;
    /**
     * Each tag here must stay in step with the matching numbers in encode, encodedSize and the
     * decode switch.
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
    public final String ack_id;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer meeting_id;

    /**
     * Uses ByteString.EMPTY, so no unknown fields are attached.
     */
    public UserRing(Integer cmd_id, String ack_id, Integer meeting_id) {
        this(cmd_id, ack_id, meeting_id, ByteString.EMPTY);
    }

    /**
     * Keeps the values as passed, nulls included; unknownFields preserves bytes of unrecognised
     * tags for re-encoding.
     */
    public UserRing(Integer cmd_id, String ack_id, Integer meeting_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
        this.ack_id = ack_id;
        this.meeting_id = meeting_id;
    }

    /**
     * Copies the field values and the unknown bytes into a new Builder, giving an editable copy
     * while this instance stays unchanged.
     */
    public UserRing.Builder newBuilder() {
        UserRing.Builder builder = new UserRing.Builder();
        builder.cmd_id = this.cmd_id;
        builder.ack_id = this.ack_id;
        builder.meeting_id = this.meeting_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof UserRing)) {
            return false;
        } else {
            UserRing o = (UserRing) other;
            // The unknown bytes count toward equality, and Internal.equals treats a pair of nulls
            // as equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.cmd_id, o.cmd_id) && Internal.equals(this.ack_id, o.ack_id) && Internal.equals(this.meeting_id, o.meeting_id);
        }
    }

    public int hashCode() {
        // Zero in the cached field means the hash has not been computed yet, so the first call
        // computes it and later calls reuse it.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Multiply-by-37 accumulation: a running value of 3 with cmd_id 1 becomes 3 * 37 + 1 =
            // 112, and a null field adds 0.
            result = result * 37 + (this.cmd_id != null ? this.cmd_id.hashCode() : 0);
            result = result * 37 + (this.ack_id != null ? this.ack_id.hashCode() : 0);
            result = result * 37 + (this.meeting_id != null ? this.meeting_id.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.cmd_id != null) {
            builder.append(", cmd_id=");
            builder.append(this.cmd_id);
        }

        if (this.ack_id != null) {
            builder.append(", ack_id=");
            builder.append(this.ack_id);
        }

        if (this.meeting_id != null) {
            builder.append(", meeting_id=");
            builder.append(this.meeting_id);
        }

        // The leading ", " is swapped for the class prefix, so only meeting_id 7 set gives
        // "UserRing{meeting_id=7}", and no fields set gives "UserRing{}".
        return builder.replace(0, 2, "UserRing{").append('}').toString();
    }

    private static final class ProtoAdapter_UserRing extends ProtoAdapter<UserRing> {
        ProtoAdapter_UserRing() {
            super(FieldEncoding.LENGTH_DELIMITED, UserRing.class);
        }

        public int encodedSize(UserRing value) {
            // Must match encode byte for byte: each non-null field costs its tag plus value, such
            // as meeting_id 5 costing 2 bytes, and the unknown bytes are added as they are.
            return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0) + (value.ack_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.ack_id) : 0) + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.meeting_id) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UserRing value) throws IOException {
            if (value.cmd_id != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
            }

            if (value.ack_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ack_id);
            }

            if (value.meeting_id != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.meeting_id);
            }

            // Raw unknown bytes follow the known fields, so tags this class does not model survive
            // a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        public UserRing decode(ProtoReader reader) throws IOException {
            UserRing.Builder builder = new UserRing.Builder();
            // The token pairs with endMessage so reading stops at this message's boundary.
            long token = reader.beginMessage();

            while (true) {
                // -1 signals the end of the message's bytes; empty input yields every field null.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.cmd_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.ack_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // The setter overwrites, so when a tag repeats the last value read is
                        // kept.
                        builder.meeting_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Other tags are read raw by their wire type and kept as unknown fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Redaction only drops unknown fields, since none of the three fields is marked redacted.
         */
        public UserRing redact(UserRing value) {
            UserRing.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Builder whose fields are public; the setters return the builder for chaining, and no field
     * must be set.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<UserRing, UserRing.Builder> {
        public Integer cmd_id;
        public String ack_id;
        public Integer meeting_id;

        public Builder() {
        }

        public UserRing.Builder cmd_id(Integer cmd_id) {
            this.cmd_id = cmd_id;
            return this;
        }

        public UserRing.Builder ack_id(String ack_id) {
            this.ack_id = ack_id;
            return this;
        }

        public UserRing.Builder meeting_id(Integer meeting_id) {
            this.meeting_id = meeting_id;
            return this;
        }

        public UserRing build() {
            // Any mix of nulls is accepted without checks; buildUnknownFields supplies the raw
            // bytes added earlier.
            return new UserRing(this.cmd_id, this.ack_id, this.meeting_id, super.buildUnknownFields());
        }
    }
}
