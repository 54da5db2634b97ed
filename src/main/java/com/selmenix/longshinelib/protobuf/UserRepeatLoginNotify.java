/*
 * Immutable protobuf message with three optional fields (cmd_id, user_id, unique_code), together
 * with a private Wire adapter for its binary form and a Builder for assembling it. The adapter's
 * decode loop routes each tag to a Builder setter and calls build once the input ends, while
 * encode and encodedSize visit the same tags in order and finish with any retained unknown bytes.
 * newBuilder and the Builder form a round trip for making modified copies, which redact uses to
 * discard unknown fields.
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

public final class UserRepeatLoginNotify extends Message<UserRepeatLoginNotify, UserRepeatLoginNotify.Builder> {
    /**
     * Passed to the superclass by each constructor; all serialising, parsing and size counting for
     * this type go through it.
     */
    public static final ProtoAdapter<UserRepeatLoginNotify> ADAPTER = new ProtoAdapter_UserRepeatLoginNotify();
    /**
     * These defaults are not applied anywhere in this class: absent fields decode and build as
     * null.
     */
    public static final Integer DEFAULT_CMD_ID = 0;
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_UNIQUE_CODE = "";
    private static final long serialVersionUID = 0L;
    /**
     * Tags 1 to 3 here are the same numbers hard-coded in encode, encodedSize and the decode
     * switch, and all four places must agree.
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
    public final String user_id;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String unique_code;

    /**
     * Delegates with ByteString.EMPTY, so the instance carries no unknown fields.
     */
    public UserRepeatLoginNotify(Integer cmd_id, String user_id, String unique_code) {
        this(cmd_id, user_id, unique_code, ByteString.EMPTY);
    }

    /**
     * Assigns values without checks; unknownFields keeps bytes of unrecognised tags so they are
     * written back on re-encode.
     */
    public UserRepeatLoginNotify(Integer cmd_id, String user_id, String unique_code, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
        this.user_id = user_id;
        this.unique_code = unique_code;
    }

    /**
     * Seeds a new Builder with this message's values and unknown bytes, so building it unchanged
     * yields an equal message.
     */
    public UserRepeatLoginNotify.Builder newBuilder() {
        UserRepeatLoginNotify.Builder builder = new UserRepeatLoginNotify.Builder();
        builder.cmd_id = this.cmd_id;
        builder.user_id = this.user_id;
        builder.unique_code = this.unique_code;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof UserRepeatLoginNotify)) {
            return false;
        } else {
            UserRepeatLoginNotify o = (UserRepeatLoginNotify) other;
            // The comparison includes the unknown bytes, and null matches only null through
            // Internal.equals.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.cmd_id, o.cmd_id) && Internal.equals(this.user_id, o.user_id) && Internal.equals(this.unique_code, o.unique_code);
        }
    }

    public int hashCode() {
        // Zero in the cached field means not yet computed, so the hash is worked out once and
        // reused after that.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // With a start of 1 and cmd_id 2, this step gives 1 * 37 + 2 = 39; a null field adds
            // 0.
            result = result * 37 + (this.cmd_id != null ? this.cmd_id.hashCode() : 0);
            result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            result = result * 37 + (this.unique_code != null ? this.unique_code.hashCode() : 0);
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

        if (this.user_id != null) {
            builder.append(", user_id=");
            builder.append(this.user_id);
        }

        if (this.unique_code != null) {
            builder.append(", unique_code=");
            builder.append(this.unique_code);
        }

        // The replace turns the leading ", " into the class prefix; with only cmd_id 4 set this
        // yields "UserRepeatLoginNotify{cmd_id=4}".
        return builder.replace(0, 2, "UserRepeatLoginNotify{").append('}').toString();
    }

    private static final class ProtoAdapter_UserRepeatLoginNotify extends ProtoAdapter<UserRepeatLoginNotify> {
        ProtoAdapter_UserRepeatLoginNotify() {
            // LENGTH_DELIMITED marks the message as length-prefixed when embedded in another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, UserRepeatLoginNotify.class);
        }

        public int encodedSize(UserRepeatLoginNotify value) {
            // Sums tag-plus-value sizes of the non-null fields and the raw unknown bytes; it has
            // to match what encode writes, so the two change together.
            return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0) + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0) + (value.unique_code != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.unique_code) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UserRepeatLoginNotify value) throws IOException {
            if (value.cmd_id != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
            }

            if (value.user_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
            }

            if (value.unique_code != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.unique_code);
            }

            // Appending the unknown bytes last preserves tags this class does not model across a
            // decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        public UserRepeatLoginNotify decode(ProtoReader reader) throws IOException {
            UserRepeatLoginNotify.Builder builder = new UserRepeatLoginNotify.Builder();
            // The token from beginMessage must be passed to endMessage when the tags run out, to
            // close this message's bounds.
            long token = reader.beginMessage();

            while (true) {
                // A -1 tag marks the end of this message's bytes; input with no fields produces an
                // instance whose fields are all null.
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // A duplicated tag simply replaces the earlier value through the setter.
                        builder.cmd_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.user_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.unique_code(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is decoded raw by its wire type and kept on the builder,
                        // not dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Only the unknown fields are removed; the three known fields carry no redaction marking
         * and pass through.
         */
        public UserRepeatLoginNotify redact(UserRepeatLoginNotify value) {
            UserRepeatLoginNotify.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Builder with public, directly writable fields and chaining setters; no field is mandatory.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<UserRepeatLoginNotify, UserRepeatLoginNotify.Builder> {
        public Integer cmd_id;
        public String user_id;
        public String unique_code;

        public Builder() {
        }

        public UserRepeatLoginNotify.Builder cmd_id(Integer cmd_id) {
            this.cmd_id = cmd_id;
            return this;
        }

        public UserRepeatLoginNotify.Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public UserRepeatLoginNotify.Builder unique_code(String unique_code) {
            this.unique_code = unique_code;
            return this;
        }

        public UserRepeatLoginNotify build() {
            // No validation is done; buildUnknownFields collects the raw bytes added during decode
            // or by newBuilder.
            return new UserRepeatLoginNotify(this.cmd_id, this.user_id, this.unique_code, super.buildUnknownFields());
        }
    }
}
