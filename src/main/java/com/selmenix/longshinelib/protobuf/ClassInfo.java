/*
 * Holds an int32 command id, two string ids and an int32 status as an immutable Wire message, and
 * converts it to and from protobuf bytes. The nested adapter writes each non-null field under its
 * tag, then the raw unknown-field bytes. Decoding fills a Builder tag by tag and finishes with
 * build(). newBuilder() and build() carry every field, unknown bytes included, so an unchanged
 * builder rebuilds an equal message.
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

/**
 * 课堂信息
 */
public final class ClassInfo extends Message<ClassInfo, ClassInfo.Builder> {
  /**
   * Passed to the superclass by every constructor, so encoding and decoding of each instance go
   * through this one adapter.
   */
  public static final ProtoAdapter<ClassInfo> ADAPTER = new ProtoAdapter_ClassInfo();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not substituted anywhere in this class: a field absent from the input stays
   * null after decoding, so callers wanting 0 or "" must apply them.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final String DEFAULT_CLASSROOM_ID = "";

  public static final String DEFAULT_COURSE_ID = "";

  public static final Integer DEFAULT_STATUS = 0;

  /**
   * 命令id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cmd_id;

  /**
   * 课堂id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String classroom_id;

  /**
   * 课程id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String course_id;

  /**
   * 课堂状态
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  public ClassInfo(Integer cmd_id, String classroom_id, String course_id, Integer status) {
    // Starts with no unknown fields, so only the four tagged fields are encoded.
    this(cmd_id, classroom_id, course_id, status, ByteString.EMPTY);
  }

  public ClassInfo(Integer cmd_id, String classroom_id, String course_id, Integer status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.classroom_id = classroom_id;
    this.course_id = course_id;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.classroom_id = classroom_id;
    builder.course_id = course_id;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClassInfo)) return false;
    ClassInfo o = (ClassInfo) other;
    // Unknown bytes are compared too, so equal tagged fields with different unrecognized data are
    // not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(classroom_id, o.classroom_id)
        && Internal.equals(course_id, o.course_id)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // Reuses the value cached in the inherited field; a computed result of exactly 0 looks
    // uncomputed and is recalculated on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (classroom_id != null ? classroom_id.hashCode() : 0);
      result = result * 37 + (course_id != null ? course_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (classroom_id != null) builder.append(", classroom_id=").append(classroom_id);
    if (course_id != null) builder.append(", course_id=").append(course_id);
    if (status != null) builder.append(", status=").append(status);
    // Each present field is prefixed with ", " and the first two characters are swapped for the
    // header, e.g. only status=2 gives "ClassInfo{status=2}"; with all fields null the buffer is
    // empty, replace clamps the end index, and the result is "ClassInfo{}".
    return builder.replace(0, 2, "ClassInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_ClassInfo extends ProtoAdapter<ClassInfo> {
    ProtoAdapter_ClassInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ClassInfo.class);
    }

    @Override
    public int encodedSize(ClassInfo value) {
      // Only non-null fields count: cmd_id=5 alone costs 2 bytes (key plus one varint byte), while
      // a negative int32 is a 10-byte varint, 11 with its key.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.classroom_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.classroom_id) : 0)
          + (value.course_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.course_id) : 0)
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.status) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClassInfo value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.classroom_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.classroom_id);
      if (value.course_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.course_id);
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status);
      // Appended after the known fields so data under unrecognized tags survives a decode and
      // re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClassInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessage after the loop; nextTag returns -1 once this
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.classroom_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.course_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire type and kept, not
            // dropped.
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
    public ClassInfo redact(ClassInfo value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; all four tagged fields pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ClassInfo, Builder> {
    public Integer cmd_id;

    public String classroom_id;

    public String course_id;

    public Integer status;

    public Builder() {
    }

    /**
     * 命令id
     */
    public Builder cmd_id(Integer cmd_id) {
      this.cmd_id = cmd_id;
      return this;
    }

    /**
     * 课堂id
     */
    public Builder classroom_id(String classroom_id) {
      this.classroom_id = classroom_id;
      return this;
    }

    /**
     * 课程id
     */
    public Builder course_id(String course_id) {
      this.course_id = course_id;
      return this;
    }

    /**
     * 课堂状态
     */
    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    @Override
    public ClassInfo build() {
      // Nothing is validated, so any field may be null; collected unknown fields become one
      // ByteString.
      return new ClassInfo(cmd_id, classroom_id, course_id, status, super.buildUnknownFields());
    }
  }
}
