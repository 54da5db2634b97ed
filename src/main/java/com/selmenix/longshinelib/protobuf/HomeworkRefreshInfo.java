/*
 * Defines an immutable protobuf message, encoded with the Wire library, that carries an int32
 * command id, an int32 homework id and three strings: subject name, homework name and effect date.
 * Instances are built either by the constructors or by the nested Builder, and each one passes the
 * shared ADAPTER to the Message superclass. The adapter writes every non-null field with its tag
 * and reads tags back into a Builder. Tags it does not recognise are kept as unknown-field bytes,
 * so a decode followed by an encode carries them along.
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

public final class HomeworkRefreshInfo extends Message<HomeworkRefreshInfo, HomeworkRefreshInfo.Builder> {
  /**
   * A single static adapter is shared by every instance, because each constructor hands it to
   * super(), and callers use it to encode and decode.
   */
  public static final ProtoAdapter<HomeworkRefreshInfo> ADAPTER = new ProtoAdapter_HomeworkRefreshInfo();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CMD_ID = 0;

  public static final Integer DEFAULT_HOMEWORK_ID = 0;

  public static final String DEFAULT_SUBJECT_NAME = "";

  public static final String DEFAULT_HOMEWORK_NAME = "";

  public static final String DEFAULT_EFFECT_DATE = "";

  /**
   * Tags 1 to 5 are the field identities on the wire, so renumbering a field makes data encoded
   * earlier decode into the wrong field or into unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cmd_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer homework_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String subject_name;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String homework_name;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String effect_date;

  public HomeworkRefreshInfo(Integer cmd_id, Integer homework_id, String subject_name, String homework_name, String effect_date) {
    // ByteString.EMPTY means the message carries no unknown fields, so this form suits messages
    // built in code rather than decoded.
    this(cmd_id, homework_id, subject_name, homework_name, effect_date, ByteString.EMPTY);
  }

  public HomeworkRefreshInfo(Integer cmd_id, Integer homework_id, String subject_name, String homework_name, String effect_date, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.homework_id = homework_id;
    this.subject_name = subject_name;
    this.homework_name = homework_name;
    this.effect_date = effect_date;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.homework_id = homework_id;
    builder.subject_name = subject_name;
    builder.homework_name = homework_name;
    builder.effect_date = effect_date;
    // Copying the unknown fields as well means build() on an untouched builder gives a message
    // that equals this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HomeworkRefreshInfo)) return false;
    HomeworkRefreshInfo o = (HomeworkRefreshInfo) other;
    // Unknown-field bytes take part in equality, so two messages with the same five known values
    // but different unrecognised tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(homework_id, o.homework_id)
        && Internal.equals(subject_name, o.subject_name)
        && Internal.equals(homework_name, o.homework_name)
        && Internal.equals(effect_date, o.effect_date);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means "not yet computed"; a
    // message whose hash really is 0 is recomputed on every call, which is harmless.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (homework_id != null ? homework_id.hashCode() : 0);
      result = result * 37 + (subject_name != null ? subject_name.hashCode() : 0);
      result = result * 37 + (homework_name != null ? homework_name.hashCode() : 0);
      result = result * 37 + (effect_date != null ? effect_date.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (homework_id != null) builder.append(", homework_id=").append(homework_id);
    if (subject_name != null) builder.append(", subject_name=").append(subject_name);
    if (homework_name != null) builder.append(", homework_name=").append(homework_name);
    if (effect_date != null) builder.append(", effect_date=").append(effect_date);
    // Each present field adds a ", name=value" piece, and replace(0, 2, ...) swaps the first ", "
    // for the class prefix: with only cmd_id=3 the result is "HomeworkRefreshInfo{cmd_id=3}". With
    // every field null the buffer is empty, the end index is clamped, and the result is
    // "HomeworkRefreshInfo{}".
    return builder.replace(0, 2, "HomeworkRefreshInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HomeworkRefreshInfo, Builder> {
    public Integer cmd_id;

    public Integer homework_id;

    public String subject_name;

    public String homework_name;

    public String effect_date;

    public Builder() {
    }

    public Builder cmd_id(Integer cmd_id) {
      this.cmd_id = cmd_id;
      return this;
    }

    public Builder homework_id(Integer homework_id) {
      this.homework_id = homework_id;
      return this;
    }

    public Builder subject_name(String subject_name) {
      this.subject_name = subject_name;
      return this;
    }

    public Builder homework_name(String homework_name) {
      this.homework_name = homework_name;
      return this;
    }

    public Builder effect_date(String effect_date) {
      this.effect_date = effect_date;
      return this;
    }

    @Override
    public HomeworkRefreshInfo build() {
      // Unknown fields gathered by addUnknownField during decode, or copied in newBuilder, are
      // folded into the built message here.
      return new HomeworkRefreshInfo(cmd_id, homework_id, subject_name, homework_name, effect_date, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HomeworkRefreshInfo extends ProtoAdapter<HomeworkRefreshInfo> {
    ProtoAdapter_HomeworkRefreshInfo() {
      // LENGTH_DELIMITED is the wire type of a nested message, so when this message is a field of
      // another one it is written with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, HomeworkRefreshInfo.class);
    }

    @Override
    public int encodedSize(HomeworkRefreshInfo value) {
      // The size must match what encode writes, byte for byte. For example, cmd_id=5 costs 2 bytes
      // (a 1-byte tag and a 1-byte varint), and subject_name="math" costs 6 bytes (a tag, a length
      // byte and 4 UTF-8 bytes). A negative int32 takes a 10-byte varint.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.homework_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.homework_id) : 0)
          + (value.subject_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.subject_name) : 0)
          + (value.homework_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.homework_name) : 0)
          + (value.effect_date != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.effect_date) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HomeworkRefreshInfo value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.homework_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.homework_id);
      if (value.subject_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.subject_name);
      if (value.homework_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.homework_name);
      if (value.effect_date != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.effect_date);
      // Unknown fields are written back last, as the raw bytes that were captured, so data this
      // class does not model is passed on unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HomeworkRefreshInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message's bytes. A repeated tag calls the setter
      // again, so the last value read wins, and any field that never appears stays null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.homework_id(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.subject_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.homework_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.effect_date(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored in the
            // builder, rather than skipped, so encode can write it out again.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage is handed back here so that the reader checks it stopped at
      // this message's end and restores the enclosing scope.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public HomeworkRefreshInfo redact(HomeworkRefreshInfo value) {
      // No field is marked as sensitive, so redaction keeps all five values and drops only the
      // unknown-field bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
