/*
 * Holds a four-field protobuf message (a command id, a meeting id, a user id and a tenant name)
 * and converts it to and from the wire format through the Wire library. Instances are immutable:
 * values come in through a constructor or the nested Builder, and newBuilder copies them back out
 * for edits. The nested adapter does the byte work and is exposed as ADAPTER and passed to the
 * superclass. encodedSize and encode handle tags 1 to 4 in order, followed by any unknown fields,
 * and decode fills a Builder tag by tag before calling build. Fields left unset stay null and are
 * skipped on the wire.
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

public final class PutUserOutOfMeeting extends Message<PutUserOutOfMeeting, PutUserOutOfMeeting.Builder> {
    /**
     * ADAPTER is static, so it is set when the class loads, before any instance exists; every
     * constructor passes it to the superclass.
     */
    public static final ProtoAdapter<PutUserOutOfMeeting> ADAPTER = new ProtoAdapter_PutUserOutOfMeeting();
    private static final long serialVersionUID = 0;
    /**
     * The DEFAULT_ constants hold zero or empty values, but decode does not apply them, so an
     * absent field reads back as null, not 0 or "".
     */
    public static final Integer DEFAULT_CMD_ID = 0;

    public static final Integer DEFAULT_MEETING_ID = 0;

    public static final String DEFAULT_USER_ID = "";

    public static final String DEFAULT_TENANT_NAME = "";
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
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tenant_name;

    /**
     * This constructor builds a message with no unknown fields. A null is accepted for any field
     * and means the field is not set.
     */
    public PutUserOutOfMeeting(Integer cmd_id, Integer meeting_id, String user_id, String tenant_name) {
        this(cmd_id, meeting_id, user_id, tenant_name, ByteString.EMPTY);
    }

    public PutUserOutOfMeeting(Integer cmd_id, Integer meeting_id, String user_id, String tenant_name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
        this.meeting_id = meeting_id;
        this.user_id = user_id;
        this.tenant_name = tenant_name;
    }

    /**
     * Copies all four fields and the unknown-field bytes into a fresh Builder, so calling build()
     * on an unchanged builder gives a message equal to this one.
     */
    public Builder newBuilder() {
        PutUserOutOfMeeting.Builder builder = new PutUserOutOfMeeting.Builder();
        builder.cmd_id = cmd_id;
        builder.meeting_id = meeting_id;
        builder.user_id = user_id;
        builder.tenant_name = tenant_name;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields take part in equality, so two messages with the same four values but
     * different unrecognised tags kept from decoding are not equal.
     */
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PutUserOutOfMeeting)) return false;
        PutUserOutOfMeeting o = (PutUserOutOfMeeting) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(cmd_id, o.cmd_id)
                && Internal.equals(meeting_id, o.meeting_id)
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(tenant_name, o.tenant_name);
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
     * hash that happens to work out to 0 is recomputed on every call. Starting from the
     * unknown-field hash h, each field folds in as h*37 + fieldHash in tag order, with null
     * counting as 0.
     */
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
            result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (tenant_name != null ? tenant_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Each set field is prefixed with ", " and the first two characters are then replaced by the
     * class name. With cmd_id=5 and user_id="u" the buffer is ", cmd_id=5, user_id=u" and the
     * result is PutUserOutOfMeeting{cmd_id=5, user_id=u}. With every field null, the replace on an
     * empty buffer still gives PutUserOutOfMeeting{}.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
        if (meeting_id != null) builder.append(", meeting_id=").append(meeting_id);
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
        return builder.replace(0, 2, "PutUserOutOfMeeting{").append('}').toString();
    }

    /**
     * Mutable holder used both by callers and by decode. Setters return this for chaining, and
     * build() performs no validation, so any field may be left null.
     */
    public static final class Builder extends Message.Builder<PutUserOutOfMeeting, Builder> {
        public Integer cmd_id;

        public Integer meeting_id;

        public String user_id;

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

        public Builder tenant_name(String tenant_name) {
            this.tenant_name = tenant_name;
            return this;
        }

        public PutUserOutOfMeeting build() {
            return new PutUserOutOfMeeting(cmd_id, meeting_id, user_id, tenant_name, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PutUserOutOfMeeting extends ProtoAdapter<PutUserOutOfMeeting> {
        ProtoAdapter_PutUserOutOfMeeting() {
            // LENGTH_DELIMITED makes Wire write this message as a length-prefixed block whenever
            // it is nested inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, PutUserOutOfMeeting.class);
        }

        /**
         * Must count exactly the bytes encode writes, because that count is used for the length
         * prefix when nested. Each size includes the tag: cmd_id=5 costs 2 bytes (one tag byte,
         * one varint byte), and user_id="abc" costs 5 (tag, length, three bytes). A negative INT32
         * takes 10 varint bytes.
         */
        public int encodedSize(PutUserOutOfMeeting value) {
            return (value.cmd_id != null ? INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
                    + (value.meeting_id != null ? INT32.encodedSizeWithTag(2, value.meeting_id) : 0)
                    + (value.user_id != null ? STRING.encodedSizeWithTag(3, value.user_id) : 0)
                    + (value.tenant_name != null ? STRING.encodedSizeWithTag(4, value.tenant_name) : 0)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, PutUserOutOfMeeting value) throws IOException {
            if (value.cmd_id != null) INT32.encodeWithTag(writer, 1, value.cmd_id);
            if (value.meeting_id != null) INT32.encodeWithTag(writer, 2, value.meeting_id);
            if (value.user_id != null) STRING.encodeWithTag(writer, 3, value.user_id);
            if (value.tenant_name != null) STRING.encodeWithTag(writer, 4, value.tenant_name);
            // Unknown fields are written back verbatim after the known ones, so tags this class
            // does not recognise stay intact across a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        public PutUserOutOfMeeting decode(ProtoReader reader) throws IOException {
            PutUserOutOfMeeting.Builder builder = new PutUserOutOfMeeting.Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes. A repeated tag simply
            // overwrites the earlier value in the builder, so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.cmd_id(INT32.decode(reader));
                        break;
                    case 2:
                        builder.meeting_id(INT32.decode(reader));
                        break;
                    case 3:
                        builder.user_id(STRING.decode(reader));
                        break;
                    case 4:
                        builder.tenant_name(STRING.decode(reader));
                        break;
                    // Unrecognised tags are read according to their wire encoding and stored in
                    // the builder, so they survive a re-encode and count in equals.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // endMessage takes the token from beginMessage to close this message's bounds before
            // the reader moves on.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * No field is marked as sensitive, so redaction keeps all four values and only drops the
         * unknown fields.
         */
        public PutUserOutOfMeeting redact(PutUserOutOfMeeting value) {
            PutUserOutOfMeeting.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
