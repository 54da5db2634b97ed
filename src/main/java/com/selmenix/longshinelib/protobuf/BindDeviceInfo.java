/*
 * Holds an immutable protocol-buffer message with five optional fields (int32 cmd_id, string
 * edu_addr and ucp_addr, int32 c_id and u_id). It also keeps the raw bytes of any fields it does
 * not recognise. A mutable Builder assembles instances, and the nested ProtoAdapter turns them
 * into wire bytes and back. Decoding fills a Builder tag by tag and then calls build, while
 * newBuilder copies an instance back into a Builder so a changed copy can be made. Any field may
 * be null, and a null field is left out of the size, the encoding, equality, the hash and the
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

public final class BindDeviceInfo extends Message<BindDeviceInfo, BindDeviceInfo.Builder> {
    /**
     * Every instance passes this one adapter to the superclass, so encoding and decoding any
     * BindDeviceInfo goes through ProtoAdapter_BindDeviceInfo.
     */
    public static final ProtoAdapter<BindDeviceInfo> ADAPTER = new ProtoAdapter_BindDeviceInfo();

    private static final long serialVersionUID = 0L;
    /**
     * Nothing in this class puts these defaults into a null field; an absent field stays null
     * after construction, build and decode.
     */
    public static final Integer DEFAULT_CMD_ID = 0;

    public static final String DEFAULT_EDU_ADDR = "";

    public static final String DEFAULT_UCP_ADDR = "";

    public static final Integer DEFAULT_C_ID = 0;

    public static final Integer DEFAULT_U_ID = 0;

    /**
     * Tags 1 to 5 are the wire field numbers, and they must match the numbers used in encodedSize,
     * encode and decode below, or values land in the wrong field or end up among the unknown
     * fields.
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
    public final String edu_addr;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ucp_addr;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer c_id;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer u_id;

    public BindDeviceInfo(Integer cmd_id, String edu_addr, String ucp_addr, Integer c_id, Integer u_id) {
        this(cmd_id, edu_addr, ucp_addr, c_id, u_id, ByteString.EMPTY);
    }

    /**
     * unknownFields carries the raw bytes of tags outside 1 to 5, so they survive a decode and
     * re-encode round trip.
     */
    public BindDeviceInfo(Integer cmd_id, String edu_addr, String ucp_addr, Integer c_id, Integer u_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
        this.edu_addr = edu_addr;
        this.ucp_addr = ucp_addr;
        this.c_id = c_id;
        this.u_id = u_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd_id = cmd_id;
        builder.edu_addr = edu_addr;
        builder.ucp_addr = ucp_addr;
        builder.c_id = c_id;
        builder.u_id = u_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BindDeviceInfo)) return false;
        BindDeviceInfo o = (BindDeviceInfo) other;
        // Instances are equal only if their unknown bytes also match, so a decoded message with
        // extra tags differs from one built from the same five values.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(cmd_id, o.cmd_id)
                && Internal.equals(edu_addr, o.edu_addr)
                && Internal.equals(ucp_addr, o.ucp_addr)
                && Internal.equals(c_id, o.c_id)
                && Internal.equals(u_id, o.u_id);
    }

    @Override
    public int hashCode() {
        // hashCode is the superclass's cache, 0 until first filled; since every field is final the
        // cached value stays valid, and a hash that really is 0 is just recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
            result = result * 37 + (edu_addr != null ? edu_addr.hashCode() : 0);
            result = result * 37 + (ucp_addr != null ? ucp_addr.hashCode() : 0);
            result = result * 37 + (c_id != null ? c_id.hashCode() : 0);
            result = result * 37 + (u_id != null ? u_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
        if (edu_addr != null) builder.append(", edu_addr=").append(edu_addr);
        if (ucp_addr != null) builder.append(", ucp_addr=").append(ucp_addr);
        if (c_id != null) builder.append(", c_id=").append(c_id);
        if (u_id != null) builder.append(", u_id=").append(u_id);
        // Each part starts with ", ", and replace swaps those first two characters for the class
        // name; with cmd_id=7 alone this gives BindDeviceInfo{cmd_id=7}, and with every field null
        // the empty buffer becomes BindDeviceInfo{}.
        return builder.replace(0, 2, "BindDeviceInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BindDeviceInfo, Builder> {
        public Integer cmd_id;

        public String edu_addr;

        public String ucp_addr;

        public Integer c_id;

        public Integer u_id;

        public Builder() {
        }

        public Builder cmd_id(Integer cmd_id) {
            this.cmd_id = cmd_id;
            return this;
        }

        public Builder edu_addr(String edu_addr) {
            this.edu_addr = edu_addr;
            return this;
        }

        public Builder ucp_addr(String ucp_addr) {
            this.ucp_addr = ucp_addr;
            return this;
        }

        public Builder c_id(Integer c_id) {
            this.c_id = c_id;
            return this;
        }

        public Builder u_id(Integer u_id) {
            this.u_id = u_id;
            return this;
        }

        @Override
        public BindDeviceInfo build() {
            // No field is required, so build accepts any mix of null fields and never fails.
            return new BindDeviceInfo(cmd_id, edu_addr, ucp_addr, c_id, u_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_BindDeviceInfo extends ProtoAdapter<BindDeviceInfo> {
        ProtoAdapter_BindDeviceInfo() {
            // LENGTH_DELIMITED is the wire type used when this message is nested inside another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, BindDeviceInfo.class);
        }

        @Override
        public int encodedSize(BindDeviceInfo value) {
            // Each present field costs its key plus its value: cmd_id=300 takes 1 key byte and 2
            // varint bytes, 3 in all, and edu_addr "abc" takes 1 key byte, 1 length byte and 3
            // data bytes, 5 in all; a negative int32 takes ten varint bytes.
            return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
                    + (value.edu_addr != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.edu_addr) : 0)
                    + (value.ucp_addr != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.ucp_addr) : 0)
                    + (value.c_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.c_id) : 0)
                    + (value.u_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.u_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BindDeviceInfo value) throws IOException {
            // Known fields go out in tag order and the kept unknown bytes last, so re-encoded
            // output may order fields differently from the input.
            if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
            if (value.edu_addr != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.edu_addr);
            if (value.ucp_addr != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ucp_addr);
            if (value.c_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.c_id);
            if (value.u_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.u_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BindDeviceInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // endMessage needs the token from beginMessage to check that reading stopped at the
            // message's end, and nextTag returns -1 there.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A tag seen twice overwrites the builder field, so the last value in the
                        // input wins.
                        builder.cmd_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.edu_addr(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.ucp_addr(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.c_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.u_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Other tags are read with the raw adapter for their wire type and stored
                        // so encode can write them back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public BindDeviceInfo redact(BindDeviceInfo value) {
            // No field is marked for redaction, so redact only drops unknown fields and keeps all
            // five values.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
