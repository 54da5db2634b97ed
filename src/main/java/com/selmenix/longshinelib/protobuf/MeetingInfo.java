/*
 * Holds one meeting's state as an immutable protobuf message: command id, meeting id, a repeated
 * list of participant status entries, a repeated list of third-party device strings, tenant name
 * and live-broadcast status. Callers create it through a constructor or through Builder, whose
 * build() hands its fields and any collected unknown fields to the full constructor. The nested
 * adapter converts between message and wire bytes. decode fills a fresh Builder tag by tag, while
 * encode and encodedSize walk the same six tags in ascending order. Tags this class does not know
 * are kept as raw unknown fields and written back unchanged on re-encoding.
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

/**
 * A null scalar means the field was absent, and it is left out of the encoding, the size and the
 * text form. equals, hashCode and toString use both lists without a null check, so each built
 * instance must hold non-null lists.
 */
public final class MeetingInfo extends Message<MeetingInfo, MeetingInfo.Builder> {
    /**
     * Every instance passes this single adapter to Message in its constructor, and the decode path
     * below builds instances through it.
     */
    public static final ProtoAdapter<MeetingInfo> ADAPTER = new ProtoAdapter_MeetingInfo();

    private static final long serialVersionUID = 0L;

    /**
     * Decoding and encoding leave an absent field null and never substitute these default values.
     */
    public static final Integer DEFAULT_CMD_ID = 0;

    public static final Integer DEFAULT_MEETING_ID = 0;

    public static final String DEFAULT_TENANT_NAME = "";

    public static final Integer DEFAULT_MEETING_LIVEBROADCAST_STATUS = 0;

    /**
     * 接口名称标识
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cmd_id;

    /**
     * 会议ID
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer meeting_id;

    /**
     * 会议人员信息
     */
    @WireField(
            tag = 3,
            adapter = "com.selmenix.longshinelib.protobuf.UserStatus#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<UserStatus> user_info;

    /**
     * 第三方设备
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> thirdPartyDev;

    /**
     * 租户号
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tenant_name;

    /**
     * 会议直播状态
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer meeting_livebroadcast_status;

    /**
     * Starts the message with no unknown fields, as a freshly assembled message has none to carry.
     */
    public MeetingInfo(Integer cmd_id, Integer meeting_id, List<UserStatus> user_info, List<String> thirdPartyDev, String tenant_name, Integer meeting_livebroadcast_status) {
        this(cmd_id, meeting_id, user_info, thirdPartyDev, tenant_name, meeting_livebroadcast_status, ByteString.EMPTY);
    }

    public MeetingInfo(Integer cmd_id, Integer meeting_id, List<UserStatus> user_info, List<String> thirdPartyDev, String tenant_name, Integer meeting_livebroadcast_status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd_id = cmd_id;
        this.meeting_id = meeting_id;
        // The lists are stored as immutable copies, so a caller who later edits the list passed in
        // does not change this message.
        this.user_info = Internal.immutableCopyOf("user_info", user_info);
        this.thirdPartyDev = Internal.immutableCopyOf("thirdPartyDev", thirdPartyDev);
        this.tenant_name = tenant_name;
        this.meeting_livebroadcast_status = meeting_livebroadcast_status;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd_id = cmd_id;
        builder.meeting_id = meeting_id;
        // The builder gets mutable copies so it can add or remove entries without touching this
        // message's immutable lists.
        builder.user_info = Internal.copyOf("user_info", user_info);
        builder.thirdPartyDev = Internal.copyOf("thirdPartyDev", thirdPartyDev);
        builder.tenant_name = tenant_name;
        builder.meeting_livebroadcast_status = meeting_livebroadcast_status;
        // Carrying the unknown bytes over means a message rebuilt from this builder still
        // re-encodes fields this class could not read.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MeetingInfo)) return false;
        MeetingInfo o = (MeetingInfo) other;
        // Unknown fields take part in equality, so two messages with equal known fields but
        // different unread extra bytes are not equal. Scalars go through null-safe
        // Internal.equals, while the lists are compared directly because they are never null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(cmd_id, o.cmd_id)
                && Internal.equals(meeting_id, o.meeting_id)
                && user_info.equals(o.user_info)
                && thirdPartyDev.equals(o.thirdPartyDev)
                && Internal.equals(tenant_name, o.tenant_name)
                && Internal.equals(meeting_livebroadcast_status, o.meeting_livebroadcast_status);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means "not yet computed". A
        // message whose true hash is 0 is therefore recomputed on every call, with the same
        // result.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each field folds in as result*37 plus its own hash, with 0 for null. For example, if
            // the unknown-field hash is h and cmd_id is 5, the running value becomes h*37+5.
            result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
            result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
            result = result * 37 + user_info.hashCode();
            result = result * 37 + thirdPartyDev.hashCode();
            result = result * 37 + (tenant_name != null ? tenant_name.hashCode() : 0);
            result = result * 37 + (meeting_livebroadcast_status != null ? meeting_livebroadcast_status.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is appended with a leading ", ". For example, a message with only
        // cmd_id=3 builds ", cmd_id=3".
        if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
        if (meeting_id != null) builder.append(", meeting_id=").append(meeting_id);
        if (!user_info.isEmpty()) builder.append(", user_info=").append(user_info);
        if (!thirdPartyDev.isEmpty()) builder.append(", thirdPartyDev=").append(thirdPartyDev);
        if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
        if (meeting_livebroadcast_status != null) builder.append(", meeting_livebroadcast_status=").append(meeting_livebroadcast_status);
        // Replacing the first two characters swaps the leading ", " for the class name and brace,
        // giving "MeetingInfo{cmd_id=3}". With no fields set, the buffer is empty and the result
        // is "MeetingInfo{}".
        return builder.replace(0, 2, "MeetingInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MeetingInfo, Builder> {
        public Integer cmd_id;

        public Integer meeting_id;

        public List<UserStatus> user_info;

        public List<String> thirdPartyDev;

        public String tenant_name;

        public Integer meeting_livebroadcast_status;

        /**
         * Both lists start empty and mutable, so decode can add repeated entries straight into
         * them and build() never receives a null list from a fresh builder.
         */
        public Builder() {
            user_info = Internal.newMutableList();
            thirdPartyDev = Internal.newMutableList();
        }

        /**
         * 接口名称标识
         */
        public Builder cmd_id(Integer cmd_id) {
            this.cmd_id = cmd_id;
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
         * 会议人员信息
         */
        public Builder user_info(List<UserStatus> user_info) {
            // Rejects a list that holds null elements. The caller's list itself is kept without a
            // copy until build() makes the immutable copy.
            Internal.checkElementsNotNull(user_info);
            this.user_info = user_info;
            return this;
        }

        /**
         * 第三方设备
         */
        public Builder thirdPartyDev(List<String> thirdPartyDev) {
            Internal.checkElementsNotNull(thirdPartyDev);
            this.thirdPartyDev = thirdPartyDev;
            return this;
        }

        /**
         * 租户号
         */
        public Builder tenant_name(String tenant_name) {
            this.tenant_name = tenant_name;
            return this;
        }

        /**
         * 会议直播状态
         */
        public Builder meeting_livebroadcast_status(Integer meeting_livebroadcast_status) {
            this.meeting_livebroadcast_status = meeting_livebroadcast_status;
            return this;
        }

        @Override
        public MeetingInfo build() {
            // The unknown fields come from addUnknownField calls made during decoding, or from
            // addUnknownFields in newBuilder.
            return new MeetingInfo(cmd_id, meeting_id, user_info, thirdPartyDev, tenant_name, meeting_livebroadcast_status, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MeetingInfo extends ProtoAdapter<MeetingInfo> {
        ProtoAdapter_MeetingInfo() {
            // Length-delimited encoding lets this message be nested inside another one as a
            // length-prefixed field.
            super(FieldEncoding.LENGTH_DELIMITED, MeetingInfo.class);
        }

        @Override
        public int encodedSize(MeetingInfo value) {
            // The sum must match exactly the bytes that encode writes. A null scalar and an empty
            // list each add 0, and the unknown fields add their raw byte length.
            return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
                    + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.meeting_id) : 0)
                    + UserStatus.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_info)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.thirdPartyDev)
                    + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.tenant_name) : 0)
                    + (value.meeting_livebroadcast_status != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.meeting_livebroadcast_status) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MeetingInfo value) throws IOException {
            if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
            if (value.meeting_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.meeting_id);
            // Each list element is written as its own tag-3 record, so an empty list writes
            // nothing.
            UserStatus.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_info);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.thirdPartyDev);
            if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.tenant_name);
            if (value.meeting_livebroadcast_status != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.meeting_livebroadcast_status);
            // Unknown fields are appended last as the raw bytes kept from decoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MeetingInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket this message's bytes. nextTag returns -1 once
            // the message's length is used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If a scalar tag appears more than once, each occurrence overwrites the
                    // previous one, so the last value read wins.
                    case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.meeting_id(ProtoAdapter.INT32.decode(reader)); break;
                    // Each occurrence of tag 3 or tag 4 appends one element, so repeated entries
                    // keep their order on the wire.
                    case 3: builder.user_info.add(UserStatus.ADAPTER.decode(reader)); break;
                    case 4: builder.thirdPartyDev.add(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.meeting_livebroadcast_status(ProtoAdapter.INT32.decode(reader)); break;
                    // An unrecognised tag is decoded with the raw adapter for its wire encoding
                    // and stored with that encoding, so encode can write it back byte for byte.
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
        public MeetingInfo redact(MeetingInfo value) {
            Builder builder = value.newBuilder();
            // Each participant entry is passed through UserStatus's own redaction. The scalar
            // fields and the device list are kept as they are.
            Internal.redactElements(builder.user_info, UserStatus.ADAPTER);
            // Unknown fields are dropped during redaction because their contents cannot be checked
            // for sensitive data.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
