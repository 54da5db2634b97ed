/*
 * Immutable protobuf message for an invitation, with eleven optional fields: sender id, nickname,
 * type and device code; meeting number, password, id and type; display name; tenant name; and
 * cmd_id. Its Wire ProtoAdapter computes the size, writes the fields in tag order 1 to 11, and
 * parses bytes back through a Builder. newBuilder copies an instance, including the bytes of
 * unrecognised tags, back into a Builder, and build turns a Builder into a new immutable instance.
 * A null field means absent: encodedSize, encode and toString skip it, and hashCode counts it as
 * 0. Unknown-tag bytes are carried along and take part in equality.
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

public final class UserInvite extends Message<UserInvite, UserInvite.Builder> {
  /**
   * Single shared adapter that is handed to the base Message by the constructor. All encoding and
   * decoding of this type goes through ProtoAdapter_UserInvite below.
   */
  public static final ProtoAdapter<UserInvite> ADAPTER = new ProtoAdapter_UserInvite();

  private static final long serialVersionUID = 0L;

  /**
   * Protobuf default values for each field type, zero for int32 and empty for string. Neither the
   * constructor nor the adapter fills them in, so an unset field stays null rather than taking
   * these values.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final String DEFAULT_FROM_ID = "";

  public static final String DEFAULT_FROM_NICKNAME = "";

  public static final String DEFAULT_MEETING_NUM = "";

  public static final String DEFAULT_MEETING_PWD = "";

  public static final String DEFAULT_DISPLAYNAME = "";

  public static final Integer DEFAULT_FROM_TYPE = 0;

  public static final Integer DEFAULT_MEETING_ID = 0;

  public static final Integer DEFAULT_MEETING_TYPE = 0;

  public static final String DEFAULT_TENANT_NAME = "";

  public static final String DEFAULT_FROM_DEV_CODE = "";

  /**
   * The tag numbers 1 to 11 in these annotations must match the literals in encodedSize, encode
   * and decode. If one is renumbered in only one place, the other side reads the field under the
   * wrong name or treats it as unknown.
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
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String meeting_num;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String meeting_pwd;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String displayName;

  /**
   * The int32 fields use plain varint encoding, so a negative value takes 10 bytes on the wire,
   * not 5.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer from_type;

  /**
   * 会议 id
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer meeting_id;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer meeting_type;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tenant_name;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String from_dev_code;

  public UserInvite(Integer cmd_id, String from_id, String from_nickname, String meeting_num,
      String meeting_pwd, String displayName, Integer from_type, Integer meeting_id,
      Integer meeting_type, String tenant_name, String from_dev_code) {
    // A message built this way has no unknown fields, so equals depends only on the eleven named
    // fields.
    this(cmd_id, from_id, from_nickname, meeting_num, meeting_pwd, displayName, from_type, meeting_id, meeting_type, tenant_name, from_dev_code, ByteString.EMPTY);
  }

  public UserInvite(Integer cmd_id, String from_id, String from_nickname, String meeting_num,
      String meeting_pwd, String displayName, Integer from_type, Integer meeting_id,
      Integer meeting_type, String tenant_name, String from_dev_code, ByteString unknownFields) {
    // The adapter and the unknown-field bytes go to the base class, which stores unknownFields for
    // the equality, hash and encoding paths below.
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.from_id = from_id;
    this.from_nickname = from_nickname;
    this.meeting_num = meeting_num;
    this.meeting_pwd = meeting_pwd;
    this.displayName = displayName;
    this.from_type = from_type;
    this.meeting_id = meeting_id;
    this.meeting_type = meeting_type;
    this.tenant_name = tenant_name;
    this.from_dev_code = from_dev_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.from_id = from_id;
    builder.from_nickname = from_nickname;
    builder.meeting_num = meeting_num;
    builder.meeting_pwd = meeting_pwd;
    builder.displayName = displayName;
    builder.from_type = from_type;
    builder.meeting_id = meeting_id;
    builder.meeting_type = meeting_type;
    builder.tenant_name = tenant_name;
    builder.from_dev_code = from_dev_code;
    // Unknown fields are copied as well, so editing one field and rebuilding keeps any
    // unrecognised tags from the original bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserInvite)) return false;
    UserInvite o = (UserInvite) other;
    // The unknown bytes are compared first, so messages with equal named fields but different
    // unrecognised tags are unequal. Internal.equals treats two nulls as equal, so a field absent
    // on both sides matches.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(from_id, o.from_id)
        && Internal.equals(from_nickname, o.from_nickname)
        && Internal.equals(meeting_num, o.meeting_num)
        && Internal.equals(meeting_pwd, o.meeting_pwd)
        && Internal.equals(displayName, o.displayName)
        && Internal.equals(from_type, o.from_type)
        && Internal.equals(meeting_id, o.meeting_id)
        && Internal.equals(meeting_type, o.meeting_type)
        && Internal.equals(tenant_name, o.tenant_name)
        && Internal.equals(from_dev_code, o.from_dev_code);
  }

  @Override
  public int hashCode() {
    // The hash is stored in the inherited hashCode field after the first call, and 0 means not yet
    // computed. Each field is folded in with a multiplier of 37 in tag order, so reordering these
    // lines changes every hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (from_id != null ? from_id.hashCode() : 0);
      result = result * 37 + (from_nickname != null ? from_nickname.hashCode() : 0);
      result = result * 37 + (meeting_num != null ? meeting_num.hashCode() : 0);
      result = result * 37 + (meeting_pwd != null ? meeting_pwd.hashCode() : 0);
      result = result * 37 + (displayName != null ? displayName.hashCode() : 0);
      result = result * 37 + (from_type != null ? from_type.hashCode() : 0);
      result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
      result = result * 37 + (meeting_type != null ? meeting_type.hashCode() : 0);
      result = result * 37 + (tenant_name != null ? tenant_name.hashCode() : 0);
      result = result * 37 + (from_dev_code != null ? from_dev_code.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (from_id != null) builder.append(", from_id=").append(from_id);
    if (from_nickname != null) builder.append(", from_nickname=").append(from_nickname);
    if (meeting_num != null) builder.append(", meeting_num=").append(meeting_num);
    if (meeting_pwd != null) builder.append(", meeting_pwd=").append(meeting_pwd);
    if (displayName != null) builder.append(", displayName=").append(displayName);
    if (from_type != null) builder.append(", from_type=").append(from_type);
    if (meeting_id != null) builder.append(", meeting_id=").append(meeting_id);
    if (meeting_type != null) builder.append(", meeting_type=").append(meeting_type);
    if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
    if (from_dev_code != null) builder.append(", from_dev_code=").append(from_dev_code);
    // Every present field adds a leading ", ", and the first two characters are then replaced by
    // the class name. For example, only from_id="a" and meeting_id=7 gives "UserInvite{from_id=a,
    // meeting_id=7}". With every field null, the end index is clamped to zero and the result is
    // "UserInvite{}".
    return builder.replace(0, 2, "UserInvite{").append('}').toString();
  }

  private static final class ProtoAdapter_UserInvite extends ProtoAdapter<UserInvite> {
    ProtoAdapter_UserInvite() {
      super(FieldEncoding.LENGTH_DELIMITED, UserInvite.class);
    }

    @Override
    public int encodedSize(UserInvite value) {
      // The result must equal the byte count that encode produces. Tags 1 to 11 are all below 16,
      // so each key takes 1 byte. Example: tenant_name "ab" is 1 key byte, 1 length byte and 2
      // data bytes, which is 4; meeting_type 3 is 1 key byte and 1 varint byte, which is 2.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.from_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.from_id) : 0)
          + (value.from_nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.from_nickname) : 0)
          + (value.meeting_num != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.meeting_num) : 0)
          + (value.meeting_pwd != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.meeting_pwd) : 0)
          + (value.displayName != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.displayName) : 0)
          + (value.from_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.from_type) : 0)
          + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.meeting_id) : 0)
          + (value.meeting_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.meeting_type) : 0)
          + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.tenant_name) : 0)
          + (value.from_dev_code != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.from_dev_code) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserInvite value) throws IOException {
      // The fields are written in ascending tag order and null fields are left out, which keeps
      // this method in step with encodedSize.
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.from_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.from_id);
      if (value.from_nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.from_nickname);
      if (value.meeting_num != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.meeting_num);
      if (value.meeting_pwd != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.meeting_pwd);
      if (value.displayName != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.displayName);
      if (value.from_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.from_type);
      if (value.meeting_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.meeting_id);
      if (value.meeting_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.meeting_type);
      if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.tenant_name);
      if (value.from_dev_code != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.from_dev_code);
      // Unknown bytes go last and are written unchanged, so a decode followed by an encode keeps
      // unrecognised tags, though they move after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserInvite decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's byte range. Fields of a nested or
      // length-delimited parent outside that range are not read here.
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. A tag that repeats overwrites the earlier value
      // through the setter, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.from_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.from_nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.meeting_num(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.meeting_pwd(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.displayName(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.from_type(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.meeting_id(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.meeting_type(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.from_dev_code(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag outside 1 to 11 is read with the raw adapter for its peeked wire type and
          // saved on the builder instead of being thrown away.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fields that never appeared in the bytes stay null in the built message.
      return builder.build();
    }

    @Override
    public UserInvite redact(UserInvite value) {
      // Redaction clears only the unknown bytes. The eleven named fields, including meeting_pwd,
      // pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable, chainable accumulator whose public fields mirror the message's fields. It is filled
   * either by decode or by newBuilder, and it is not tied to any message once build returns.
   */
  public static final class Builder extends Message.Builder<UserInvite, Builder> {
    public Integer cmd_id;

    public String from_id;

    public String from_nickname;

    public String meeting_num;

    public String meeting_pwd;

    public String displayName;

    public Integer from_type;

    public Integer meeting_id;

    public Integer meeting_type;

    public String tenant_name;

    public String from_dev_code;

    public Builder() {
    }

    /**
     * Each setter stores its argument as given, null included, and returns this so calls can be
     * chained.
     */
    public Builder cmd_id(Integer cmd_id) {
      this.cmd_id = cmd_id;
      return this;
    }

    public Builder from_id(String from_id) {
      this.from_id = from_id;
      return this;
    }

    public Builder from_nickname(String from_nickname) {
      this.from_nickname = from_nickname;
      return this;
    }

    public Builder meeting_num(String meeting_num) {
      this.meeting_num = meeting_num;
      return this;
    }

    public Builder meeting_pwd(String meeting_pwd) {
      this.meeting_pwd = meeting_pwd;
      return this;
    }

    public Builder displayName(String displayName) {
      this.displayName = displayName;
      return this;
    }

    public Builder from_type(Integer from_type) {
      this.from_type = from_type;
      return this;
    }

    public Builder meeting_id(Integer meeting_id) {
      this.meeting_id = meeting_id;
      return this;
    }

    public Builder meeting_type(Integer meeting_type) {
      this.meeting_type = meeting_type;
      return this;
    }

    public Builder tenant_name(String tenant_name) {
      this.tenant_name = tenant_name;
      return this;
    }

    public Builder from_dev_code(String from_dev_code) {
      this.from_dev_code = from_dev_code;
      return this;
    }

    @Override
    public UserInvite build() {
      // A new immutable instance is created from the current field values plus the unknown bytes
      // gathered through addUnknownField or addUnknownFields.
      return new UserInvite(cmd_id, from_id, from_nickname, meeting_num, meeting_pwd, displayName, from_type, meeting_id, meeting_type, tenant_name, from_dev_code, super.buildUnknownFields());
    }
  }
}
