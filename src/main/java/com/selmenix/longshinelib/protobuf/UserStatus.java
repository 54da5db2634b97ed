/*
 * Immutable protobuf message on the Wire runtime that carries a user's id, status code, nickname,
 * type code, tenant name and uuid. Instances are made directly or through the mutable Builder. The
 * private adapter turns them into wire bytes and back, and decoding fills a Builder tag by tag
 * before building. Tags this class does not know are kept as unknown-field bytes, and newBuilder,
 * equals, hashCode and encode all carry them along. The tag numbers in the annotations must stay
 * in step with the adapter's size, encode and decode code.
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

public final class UserStatus extends Message<UserStatus, UserStatus.Builder> {
  /**
   * The one adapter used for encoding and decoding; every constructor hands it to the Message base
   * class, so the base class's encoding calls are routed here.
   */
  public static final ProtoAdapter<UserStatus> ADAPTER = new ProtoAdapter_UserStatus();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class puts these defaults in place of null, so a field missing from the input
   * stays null after decoding.
   */
  public static final String DEFAULT_USER_ID = "";

  public static final Integer DEFAULT_USER_STATUS = 0;

  public static final String DEFAULT_USER_NICKNAME = "";

  public static final Integer DEFAULT_USER_TYPE = 0;

  public static final String DEFAULT_TENANT_NAME = "";

  public static final String DEFAULT_UUID = "";

  /**
   * Each tag and adapter here must match the numbers used in encodedSize, encode and decode;
   * changing a tag makes bytes already encoded decode into another field or into unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer user_status;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_nickname;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer user_type;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tenant_name;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uuid;

  /**
   * Shorter form with no unknown fields; null arguments are stored as they are and mean the field
   * is left out of the encoding.
   */
  public UserStatus(String user_id, Integer user_status, String user_nickname,
      Integer user_type, String tenant_name, String uuid) {
    this(user_id, user_status, user_nickname, user_type, tenant_name, uuid, ByteString.EMPTY);
  }

  public UserStatus(String user_id, Integer user_status, String user_nickname,
      Integer user_type, String tenant_name, String uuid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.user_status = user_status;
    this.user_nickname = user_nickname;
    this.user_type = user_type;
    this.tenant_name = tenant_name;
    this.uuid = uuid;
  }

  /**
   * Copies every field and the unknown-field bytes, so editing the builder and calling build keeps
   * data this class could not read.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.user_status = user_status;
    builder.user_nickname = user_nickname;
    builder.user_type = user_type;
    builder.tenant_name = tenant_name;
    builder.uuid = uuid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserStatus)) return false;
    UserStatus o = (UserStatus) other;
    // Unknown bytes count toward equality, so two messages with the same known fields but
    // different unread data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(user_status, o.user_status)
        && Internal.equals(user_nickname, o.user_nickname)
        && Internal.equals(user_type, o.user_type)
        && Internal.equals(tenant_name, o.tenant_name)
        && Internal.equals(uuid, o.uuid);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash comes out as 0 is recomputed on each call and gives the same value,
    // because all fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 before adding the next field's hash, and a null field adds 0.
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (user_status != null ? user_status.hashCode() : 0);
      result = result * 37 + (user_nickname != null ? user_nickname.hashCode() : 0);
      result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
      result = result * 37 + (tenant_name != null ? tenant_name.hashCode() : 0);
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (user_status != null) builder.append(", user_status=").append(user_status);
    if (user_nickname != null) builder.append(", user_nickname=").append(user_nickname);
    if (user_type != null) builder.append(", user_type=").append(user_type);
    if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
    if (uuid != null) builder.append(", uuid=").append(uuid);
    // Each appended piece starts with ", ", so replacing the first two characters swaps that
    // separator for the prefix: user_id a and user_type 1 give UserStatus{user_id=a, user_type=1},
    // and with every field null the empty buffer becomes UserStatus{}.
    return builder.replace(0, 2, "UserStatus{").append('}').toString();
  }

  /**
   * Mutable accumulator whose public fields can be set directly or through the chained setters;
   * decode fills it as tags arrive.
   */
  public static final class Builder extends Message.Builder<UserStatus, Builder> {
    public String user_id;

    public Integer user_status;

    public String user_nickname;

    public Integer user_type;

    public String tenant_name;

    public String uuid;

    public Builder() {
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder user_status(Integer user_status) {
      this.user_status = user_status;
      return this;
    }

    public Builder user_nickname(String user_nickname) {
      this.user_nickname = user_nickname;
      return this;
    }

    public Builder user_type(Integer user_type) {
      this.user_type = user_type;
      return this;
    }

    public Builder tenant_name(String tenant_name) {
      this.tenant_name = tenant_name;
      return this;
    }

    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    @Override
    public UserStatus build() {
      // buildUnknownFields gathers whatever was added through addUnknownField or addUnknownFields,
      // which is how decoded and copied unknown tags reach the new message.
      return new UserStatus(user_id, user_status, user_nickname, user_type, tenant_name, uuid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserStatus extends ProtoAdapter<UserStatus> {
    ProtoAdapter_UserStatus() {
      // LENGTH_DELIMITED is how this message is framed when it is nested as a field of another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, UserStatus.class);
    }

    @Override
    public int encodedSize(UserStatus value) {
      // Adds the key-plus-value size of each non-null field, matching what encode writes:
      // user_status 5 adds 2 bytes (one key byte, one varint byte), and user_id "ab" adds 4 (key,
      // length, two characters).
      return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
          + (value.user_status != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.user_status) : 0)
          + (value.user_nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_nickname) : 0)
          + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.user_type) : 0)
          + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.tenant_name) : 0)
          + (value.uuid != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.uuid) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserStatus value) throws IOException {
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      if (value.user_status != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.user_status);
      if (value.user_nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_nickname);
      if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.user_type);
      if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.tenant_name);
      if (value.uuid != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.uuid);
      // Unknown fields go last, after the known ones, as the raw bytes collected while decoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage, which closes this message's
      // bounds when it sits inside another.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice overwrites its earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_status(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.user_nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.uuid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // A tag not listed above is read with a raw adapter for its wire type and kept, so
            // encoding the message again writes it back out.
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
    public UserStatus redact(UserStatus value) {
      // No field is marked for redaction, so redacting only drops the unknown-field bytes and
      // keeps all six known values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
