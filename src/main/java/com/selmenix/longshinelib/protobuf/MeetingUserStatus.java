/*
 * Holds one immutable protobuf message of ten optional scalar fields, int32 and string values
 * under tags 1 to 10, and converts it to and from the wire format through the static ADAPTER.
 * decode reads tags until the message ends, hands each known value to a Builder and keeps the rest
 * as unknown fields. encode writes each non-null field in tag order and then those kept bytes, and
 * encodedSize adds up the same pieces. Every field is final, so a value is changed by taking
 * newBuilder, setting fields and calling build.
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

public final class MeetingUserStatus extends Message<MeetingUserStatus, MeetingUserStatus.Builder> {
  /**
   * Codec shared by all messages of this type; it is passed to the superclass constructor, which
   * uses it when the message encodes itself.
   */
  public static final ProtoAdapter<MeetingUserStatus> ADAPTER = new ProtoAdapter_MeetingUserStatus();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are the zero values for each field type. decode does not apply them, so
   * a field absent from the input stays null rather than taking these values.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final Integer DEFAULT_MEETING_ID = 0;

  public static final String DEFAULT_USER_ID = "";

  public static final Integer DEFAULT_STATUS = 0;

  public static final Integer DEFAULT_USER_STATUS = 0;

  public static final String DEFAULT_TENANT_NAME = "";

  public static final Integer DEFAULT_USER_TYPE = 0;

  public static final String DEFAULT_JOIN_UUID = "";

  public static final String DEFAULT_JOIN_PWD = "";

  public static final String DEFAULT_USER_NICKNAME = "";

  /**
   * The tag numbers here, in encode, in encodedSize and in the decode switch must all agree; a
   * null field is not written at all.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer cmd_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
  )
  public final Integer meeting_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String user_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public final Integer status;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
  )
  public final Integer user_status;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String tenant_name;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 7
  )
  public final Integer user_type;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
  )
  public final String join_uuid;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String join_pwd;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 10
  )
  public final String user_nickname;

  /**
   * Starts with no unknown fields; decode goes through the Builder instead, which supplies the
   * ones it collected.
   */
  public MeetingUserStatus(Integer cmd_id, Integer meeting_id, String user_id, Integer status,
      Integer user_status, String tenant_name, Integer user_type, String join_uuid, String join_pwd,
      String user_nickname) {
    this(cmd_id, meeting_id, user_id, status, user_status, tenant_name, user_type, join_uuid, join_pwd, user_nickname, ByteString.EMPTY);
  }

  public MeetingUserStatus(Integer cmd_id, Integer meeting_id, String user_id, Integer status,
      Integer user_status, String tenant_name, Integer user_type, String join_uuid, String join_pwd,
      String user_nickname, ByteString unknownFields) {
    // Unknown-field bytes are stored by the superclass and read back by equals, hashCode, encode
    // and newBuilder.
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.meeting_id = meeting_id;
    this.user_id = user_id;
    this.status = status;
    this.user_status = user_status;
    this.tenant_name = tenant_name;
    this.user_type = user_type;
    this.join_uuid = join_uuid;
    this.join_pwd = join_pwd;
    this.user_nickname = user_nickname;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.meeting_id = meeting_id;
    builder.user_id = user_id;
    builder.status = status;
    builder.user_status = user_status;
    builder.tenant_name = tenant_name;
    builder.user_type = user_type;
    builder.join_uuid = join_uuid;
    builder.join_pwd = join_pwd;
    builder.user_nickname = user_nickname;
    // Keeps unrecognised fields on the copy so re-encoding it writes them again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MeetingUserStatus)) return false;
    MeetingUserStatus o = (MeetingUserStatus) other;
    // Unknown fields count toward equality. Each known field is compared with Internal.equals,
    // which treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(meeting_id, o.meeting_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(status, o.status)
        && Internal.equals(user_status, o.user_status)
        && Internal.equals(tenant_name, o.tenant_name)
        && Internal.equals(user_type, o.user_type)
        && Internal.equals(join_uuid, o.join_uuid)
        && Internal.equals(join_pwd, o.join_pwd)
        && Internal.equals(user_nickname, o.user_nickname);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 marks not yet computed. Each of the ten
    // fields is folded in as result*37 plus its hash, with 0 for null, in declaration order. For
    // example, with only status = 2 set and unknown fields hashing to u, the result is u*37^10 +
    // 2*37^6, wrapped to int.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (user_status != null ? user_status.hashCode() : 0);
      result = result * 37 + (tenant_name != null ? tenant_name.hashCode() : 0);
      result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
      result = result * 37 + (join_uuid != null ? join_uuid.hashCode() : 0);
      result = result * 37 + (join_pwd != null ? join_pwd.hashCode() : 0);
      result = result * 37 + (user_nickname != null ? user_nickname.hashCode() : 0);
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
    if (status != null) builder.append(", status=").append(status);
    if (user_status != null) builder.append(", user_status=").append(user_status);
    if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
    if (user_type != null) builder.append(", user_type=").append(user_type);
    if (join_uuid != null) builder.append(", join_uuid=").append(join_uuid);
    if (join_pwd != null) builder.append(", join_pwd=").append(join_pwd);
    if (user_nickname != null) builder.append(", user_nickname=").append(user_nickname);
    // Only non-null fields are printed, each after ", ". replace turns the first separator into
    // the opening, so a message with just meeting_id = 7 prints MeetingUserStatus{meeting_id=7},
    // and one with nothing set prints MeetingUserStatus{}.
    return builder.replace(0, 2, "MeetingUserStatus{").append('}').toString();
  }

  /**
   * Mutable, unchecked holder whose public fields and setters may be used in any order; build can
   * be called at any time, even with every field null.
   */
  public static final class Builder extends Message.Builder<MeetingUserStatus, Builder> {
    public Integer cmd_id;

    public Integer meeting_id;

    public String user_id;

    public Integer status;

    public Integer user_status;

    public String tenant_name;

    public Integer user_type;

    public String join_uuid;

    public String join_pwd;

    public String user_nickname;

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

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder user_status(Integer user_status) {
      this.user_status = user_status;
      return this;
    }

    public Builder tenant_name(String tenant_name) {
      this.tenant_name = tenant_name;
      return this;
    }

    public Builder user_type(Integer user_type) {
      this.user_type = user_type;
      return this;
    }

    public Builder join_uuid(String join_uuid) {
      this.join_uuid = join_uuid;
      return this;
    }

    public Builder join_pwd(String join_pwd) {
      this.join_pwd = join_pwd;
      return this;
    }

    public Builder user_nickname(String user_nickname) {
      this.user_nickname = user_nickname;
      return this;
    }

    @Override
    public MeetingUserStatus build() {
      // Takes the current fields plus the unknown fields collected so far; later setter calls on
      // this builder do not change the message returned here.
      return new MeetingUserStatus(cmd_id, meeting_id, user_id, status, user_status, tenant_name, user_type, join_uuid, join_pwd, user_nickname, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MeetingUserStatus extends ProtoAdapter<MeetingUserStatus> {
    ProtoAdapter_MeetingUserStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, MeetingUserStatus.class);
    }

    @Override
    public int encodedSize(MeetingUserStatus value) {
      // Has to match encode byte for byte, since a parent message writes this total as the
      // embedded message's length prefix. A string's size follows its UTF-8 byte length, not its
      // char count.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.meeting_id) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id) : 0)
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.status) : 0)
          + (value.user_status != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.user_status) : 0)
          + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.tenant_name) : 0)
          + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.user_type) : 0)
          + (value.join_uuid != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.join_uuid) : 0)
          + (value.join_pwd != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.join_pwd) : 0)
          + (value.user_nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.user_nickname) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MeetingUserStatus value) throws IOException {
      // Fields go out in ascending tag order, yet decode accepts any order because it dispatches
      // on each tag as it comes.
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.meeting_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.meeting_id);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id);
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status);
      if (value.user_status != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.user_status);
      if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.tenant_name);
      if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.user_type);
      if (value.join_uuid != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.join_uuid);
      if (value.join_pwd != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.join_pwd);
      if (value.user_nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.user_nickname);
      // Unknown fields are raw bytes that already contain their tags, so they are appended
      // unchanged after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MeetingUserStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the fields of this message; the token returned here
      // must be passed back to endMessage.
      long token = reader.beginMessage();
      // The loop ends when nextTag gives -1 at the end of the message; a repeated tag overwrites
      // the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.meeting_id(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.user_status(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.join_uuid(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.join_pwd(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.user_nickname(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags outside 1 to 10 are read with the raw adapter for their wire type and kept, so
            // they are not lost when the message is re-encoded.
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
    public MeetingUserStatus redact(MeetingUserStatus value) {
      // Redaction here copies every known field unchanged and removes only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
