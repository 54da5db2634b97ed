/*
 * Turns a meeting message with four optional 32-bit integer fields (tags 1 to 4) and a repeated
 * S5MsgInfo list (tag 5) into protobuf bytes and back, using the Wire library. Instances are
 * immutable: code changes a copy through Builder and gets a new instance from build().
 * ProtoAdapter_XukeMeetingInfo writes and reads the fields in tag order and keeps any tags it does
 * not know as unknown fields, so they survive a round trip. equals, hashCode and toString treat a
 * null scalar as an absent field.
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
import java.util.List;

import okio.ByteString;

public final class XukeMeetingInfo extends Message<XukeMeetingInfo, XukeMeetingInfo.Builder> {
    /**
     * Shared adapter for encoding, decoding and redaction; the superclass constructor receives it,
     * so it must be set before any instance is made.
     */
    public static final ProtoAdapter<XukeMeetingInfo> ADAPTER = new ProtoAdapter_XukeMeetingInfo();
    private static final long serialVersionUID = 0L;
    /**
     * The defaults are 0, but the shown code never applies them: an absent scalar stays null in
     * both the message and the Builder.
     */
    public static final Integer DEFAULT_CMD_ID = 0;
    public static final Integer DEFAULT_IS_POLLING = 0;
    public static final Integer DEFAULT_POLLING_TIME = 0;
    public static final Integer DEFAULT_POLLING_LAYOUT = 0;
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cmd_id;
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer is_polling;
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer polling_time;
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer polling_layout;
    /**
     * Each element is written as its own tag-5 entry; the list is never null, and it is empty when
     * the message has no entries.
     */
    @WireField(
        tag = 5,
        adapter = "com.selmenix.longshinelib.protobuf.S5MsgInfo#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<S5MsgInfo> s5_infos;

    /**
     * Delegates with no unknown fields, for messages built by hand rather than decoded.
     */
    public XukeMeetingInfo(Integer cmd_id, Integer is_polling, Integer polling_time, Integer polling_layout, List<S5MsgInfo> s5_infos) {
        this(cmd_id, is_polling, polling_time, polling_layout, s5_infos, ByteString.EMPTY);
    }

    public XukeMeetingInfo(Integer cmd_id, Integer is_polling, Integer polling_time, Integer polling_layout, List<S5MsgInfo> s5_infos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
        this.is_polling = is_polling;
        this.polling_time = polling_time;
        this.polling_layout = polling_layout;
        // Wire stores an immutable copy, so later changes to the caller's list do not reach this
        // message.
        this.s5_infos = Internal.immutableCopyOf("s5_infos", s5_infos);
    }

    public XukeMeetingInfo.Builder newBuilder() {
        XukeMeetingInfo.Builder builder = new XukeMeetingInfo.Builder();
        builder.cmd_id = this.cmd_id;
        builder.is_polling = this.is_polling;
        builder.polling_time = this.polling_time;
        builder.polling_layout = this.polling_layout;
        // The builder gets a mutable copy, so decode-style add() calls or redaction on the builder
        // leave this message unchanged.
        builder.s5_infos = Internal.copyOf("s5_infos", this.s5_infos);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        boolean result;
        if(other == this) {
            result = true;
        } else if(!(other instanceof XukeMeetingInfo)) {
            result = false;
        } else {
            XukeMeetingInfo o = (XukeMeetingInfo)other;
            // Returns false at the first difference, checking unknown fields first and then tags 1
            // to 5 in order; two nulls count as equal.
            result = !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.cmd_id, o.cmd_id)?false:(!Internal.equals(this.is_polling, o.is_polling)?false:(!Internal.equals(this.polling_time, o.polling_time)?false:(!Internal.equals(this.polling_layout, o.polling_layout)?false:this.s5_infos.equals(o.s5_infos)))));
        }

        return result;
    }

    public int hashCode() {
        // A stored value of 0 means "not yet computed"; the result is cached after the first call,
        // and a message whose hash really is 0 recomputes it on every call.
        int result = this.hashCode;
        if(result == 0) {
            int result1 = this.unknownFields().hashCode() * 37 + (this.cmd_id != null?this.cmd_id.hashCode():0);
            result1 = result1 * 37 + (this.is_polling != null?this.is_polling.hashCode():0);
            result1 = result1 * 37 + (this.polling_time != null?this.polling_time.hashCode():0);
            result1 = result1 * 37 + (this.polling_layout != null?this.polling_layout.hashCode():0);
            result1 = result1 * 37 + this.s5_infos.hashCode();
            result = result1;
            this.hashCode = result1;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.cmd_id != null) {
            builder.append(", cmd_id=");
            builder.append(this.cmd_id);
        }

        if(this.is_polling != null) {
            builder.append(", is_polling=");
            builder.append(this.is_polling);
        }

        if(this.polling_time != null) {
            builder.append(", polling_time=");
            builder.append(this.polling_time);
        }

        if(this.polling_layout != null) {
            builder.append(", polling_layout=");
            builder.append(this.polling_layout);
        }

        if(!this.s5_infos.isEmpty()) {
            builder.append(", s5_infos=");
            builder.append(this.s5_infos);
        }

        // Each field adds a leading ", ", so the first two characters are swapped for the prefix;
        // for example, only cmd_id=3 gives "XukeMeetingInfo{cmd_id=3}", and an empty message gives
        // "XukeMeetingInfo{}".
        return builder.replace(0, 2, "XukeMeetingInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_XukeMeetingInfo extends ProtoAdapter<XukeMeetingInfo> {
        ProtoAdapter_XukeMeetingInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, XukeMeetingInfo.class);
        }

        public int encodedSize(XukeMeetingInfo value) {
            // Null scalars add nothing; for example, cmd_id=1 alone costs one tag byte plus one
            // varint byte, 2 bytes in all. An empty list adds 0, and unknown fields add their raw
            // byte length.
            return (value.cmd_id != null?ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id):0) + (value.is_polling != null?ProtoAdapter.INT32.encodedSizeWithTag(2, value.is_polling):0) + (value.polling_time != null?ProtoAdapter.INT32.encodedSizeWithTag(3, value.polling_time):0) + (value.polling_layout != null?ProtoAdapter.INT32.encodedSizeWithTag(4, value.polling_layout):0) + S5MsgInfo.ADAPTER.asRepeated().encodedSizeWithTag(5, value.s5_infos) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, XukeMeetingInfo value) throws IOException {
            if(value.cmd_id != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
            }

            if(value.is_polling != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.is_polling);
            }

            if(value.polling_time != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.polling_time);
            }

            if(value.polling_layout != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.polling_layout);
            }

            // This writes nothing when the list is empty.
            S5MsgInfo.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.s5_infos);
            // Unknown fields are written back last as raw bytes, exactly as they were read.
            writer.writeBytes(value.unknownFields());
        }

        public XukeMeetingInfo decode(ProtoReader reader) throws IOException {
            XukeMeetingInfo.Builder builder = new XukeMeetingInfo.Builder();
            // The token limits reading to this message's bytes; endMessage must be called with it
            // before returning.
            long token = reader.beginMessage();

            while(true) {
                while(true) {
                    // -1 means the message's bytes are used up. When a scalar tag repeats, the
                    // last value wins.
                    int tag = reader.nextTag();
                    if(tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch(tag) {
                        case 1:
                            builder.cmd_id(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.is_polling(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            builder.polling_time(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 4:
                            builder.polling_layout(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            // Each tag-5 entry adds one element, so elements keep their wire
                            // order.
                            builder.s5_infos.add(S5MsgInfo.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unknown tags are read by their wire type and kept in the builder, so
                            // build() carries them into the new message.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        public XukeMeetingInfo redact(XukeMeetingInfo value) {
            XukeMeetingInfo.Builder builder = value.newBuilder();
            // Only the nested list elements and the unknown fields are scrubbed; the four integer
            // fields are copied unchanged.
            Internal.redactElements(builder.s5_infos, S5MsgInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<XukeMeetingInfo, XukeMeetingInfo.Builder> {
        public Integer cmd_id;
        public Integer is_polling;
        public Integer polling_time;
        public Integer polling_layout;
        /**
         * This starts as a fresh mutable list so decode can add to it directly.
         */
        public List<S5MsgInfo> s5_infos = Internal.newMutableList();

        public Builder() {
        }

        public XukeMeetingInfo.Builder cmd_id(Integer cmd_id) {
            this.cmd_id = cmd_id;
            return this;
        }

        public XukeMeetingInfo.Builder is_polling(Integer is_polling) {
            this.is_polling = is_polling;
            return this;
        }

        public XukeMeetingInfo.Builder polling_time(Integer polling_time) {
            this.polling_time = polling_time;
            return this;
        }

        public XukeMeetingInfo.Builder polling_layout(Integer polling_layout) {
            this.polling_layout = polling_layout;
            return this;
        }

        public XukeMeetingInfo.Builder s5_infos(List<S5MsgInfo> s5_infos) {
            // Null elements are rejected here; the caller's list is stored as it is and only
            // copied when build() runs.
            Internal.checkElementsNotNull(s5_infos);
            this.s5_infos = s5_infos;
            return this;
        }

        public XukeMeetingInfo build() {
            // Each call makes a new message from the current builder state, so the builder can be
            // reused.
            return new XukeMeetingInfo(this.cmd_id, this.is_polling, this.polling_time, this.polling_layout, this.s5_infos, this.buildUnknownFields());
        }
    }
}
