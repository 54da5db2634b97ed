/*
 * Holds an immutable protocol-buffer message with two optional int32 fields, cmd_id and
 * meeting_id, plus the raw bytes of unrecognised fields. A Builder creates instances, and
 * newBuilder copies one back for editing. The nested ProtoAdapter sizes, writes and reads the
 * message in tag order. Either field may be null, and a null field is left out of the bytes,
 * equality, the hash and the string form.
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

public final class C9MakeCall extends Message<C9MakeCall, C9MakeCall.Builder> {
    public static final ProtoAdapter<C9MakeCall> ADAPTER = new ProtoAdapter_C9MakeCall();

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are never put into a null field by this class; absent fields stay null.
     */
    public static final Integer DEFAULT_CMD_ID = 0;

    public static final Integer DEFAULT_MEETING_ID = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cmd_id;

    /**
     * Tag 2 must agree with encodedSize, encode and decode, or meeting_id values are lost to the
     * unknown fields.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer meeting_id;

    public C9MakeCall(Integer cmd_id, Integer meeting_id) {
        this(cmd_id, meeting_id, ByteString.EMPTY);
    }

    /**
     * The unknown bytes passed here go back out after the known fields on every encode.
     */
    public C9MakeCall(Integer cmd_id, Integer meeting_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
        this.meeting_id = meeting_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd_id = cmd_id;
        builder.meeting_id = meeting_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof C9MakeCall)) return false;
        C9MakeCall o = (C9MakeCall) other;
        // Unknown bytes are compared too, so extra tags in decoded input make otherwise equal
        // messages differ.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(cmd_id, o.cmd_id)
                && Internal.equals(meeting_id, o.meeting_id);
    }

    @Override
    public int hashCode() {
        // Uses the superclass's cached hash, filled on first call; fields are final, so the cache
        // never goes stale.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
            result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
        if (meeting_id != null) builder.append(", meeting_id=").append(meeting_id);
        // Dropping the leading ", " gives C9MakeCall{cmd_id=1, meeting_id=42} for both fields,
        // C9MakeCall{meeting_id=42} when cmd_id is null, and C9MakeCall{} when both are null.
        return builder.replace(0, 2, "C9MakeCall{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<C9MakeCall, Builder> {
        public Integer cmd_id;

        public Integer meeting_id;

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

        @Override
        public C9MakeCall build() {
            // build never fails; both fields may be null.
            return new C9MakeCall(cmd_id, meeting_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_C9MakeCall extends ProtoAdapter<C9MakeCall> {
        ProtoAdapter_C9MakeCall() {
            super(FieldEncoding.LENGTH_DELIMITED, C9MakeCall.class);
        }

        @Override
        public int encodedSize(C9MakeCall value) {
            // For cmd_id=1 and meeting_id=150 the size is 2 + 3 = 5 bytes: each key is one byte, 1
            // fits one varint byte and 150 needs two; a negative value would take ten.
            return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
                    + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.meeting_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, C9MakeCall value) throws IOException {
            if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
            if (value.meeting_id != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.meeting_id);
            // Unknown bytes follow the two known fields, so field order may differ from the
            // decoded input.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public C9MakeCall decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.cmd_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        // If tag 2 appears more than once, the last value read wins.
                        builder.meeting_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags other than 1 and 2 are read as raw values of their wire type and
                        // kept for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public C9MakeCall redact(C9MakeCall value) {
            // No field is marked for redaction, so only unknown fields are removed and both values
            // stay.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
