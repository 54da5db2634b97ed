/*
 * Immutable protobuf message on the Wire runtime that carries a command id, meeting id, user id,
 * tenant name and a content string. Callers build it through the constructors or the Builder, and
 * the private adapter handles conversion to and from wire bytes. Decoding fills a Builder tag by
 * tag, and any tag outside 1 to 5 is kept as unknown-field bytes that travel with the message
 * through copying, comparison, hashing and encoding again. The annotation tags must match the
 * numbers used in the adapter.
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

public final class WhigteboardMsg extends Message<WhigteboardMsg, WhigteboardMsg.Builder> {
  /**
   * Every instance passes this adapter to the Message base class, so encoding through the base
   * class reaches the size, encode and decode code below.
   */
  public static final ProtoAdapter<WhigteboardMsg> ADAPTER = new ProtoAdapter_WhigteboardMsg();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never put in place of null here; a field missing from the input stays null.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final Integer DEFAULT_MEETING_ID = 0;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_TENANT_NAME = "";

  public static final String DEFAULT_CONTENT = "";

  /**
   * Tags 1 to 5 are the wire identity of the fields; the adapter's encodedSize, encode and decode
   * use the same numbers and must be kept in step with them.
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

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  public WhigteboardMsg(Integer cmd_id, Integer meeting_id, String user_id, String tenant_name,
      String content) {
    // Starts with no unknown fields; nulls are stored as they are and mean the field is not
    // encoded.
    this(cmd_id, meeting_id, user_id, tenant_name, content, ByteString.EMPTY);
  }

  public WhigteboardMsg(Integer cmd_id, Integer meeting_id, String user_id, String tenant_name,
      String content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.meeting_id = meeting_id;
    this.user_id = user_id;
    this.tenant_name = tenant_name;
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    // The copy includes the unknown bytes, so a message rebuilt from this builder keeps data it
    // could not read.
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.meeting_id = meeting_id;
    builder.user_id = user_id;
    builder.tenant_name = tenant_name;
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WhigteboardMsg)) return false;
    WhigteboardMsg o = (WhigteboardMsg) other;
    // Messages that match on all five fields but carry different unknown bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(meeting_id, o.meeting_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(tenant_name, o.tenant_name)
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that is truly 0 is worked out again on each call with the same outcome.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (meeting_id != null ? meeting_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (tenant_name != null ? tenant_name.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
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
    if (tenant_name != null) builder.append(", tenant_name=").append(tenant_name);
    if (content != null) builder.append(", content=").append(content);
    // The first ", " is replaced by the prefix: cmd_id 3 and content x give
    // WhigteboardMsg{cmd_id=3, content=x}, and a message with every field null prints
    // WhigteboardMsg{}.
    return builder.replace(0, 2, "WhigteboardMsg{").append('}').toString();
  }

  /**
   * Plain mutable holder with chained setters; decode writes into it, and build snapshots it into
   * an immutable message.
   */
  public static final class Builder extends Message.Builder<WhigteboardMsg, Builder> {
    public Integer cmd_id;

    public Integer meeting_id;

    public String user_id;

    public String tenant_name;

    public String content;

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

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public WhigteboardMsg build() {
      // Unknown fields added while decoding, or copied by newBuilder, are attached here.
      return new WhigteboardMsg(cmd_id, meeting_id, user_id, tenant_name, content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_WhigteboardMsg extends ProtoAdapter<WhigteboardMsg> {
    ProtoAdapter_WhigteboardMsg() {
      super(FieldEncoding.LENGTH_DELIMITED, WhigteboardMsg.class);
    }

    @Override
    public int encodedSize(WhigteboardMsg value) {
      // Matches encode field by field, so the size given equals the bytes written; INT32 writes a
      // negative value as a 10-byte varint, so cmd_id -1 adds 11 bytes, while cmd_id 1 adds 2.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.meeting_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.meeting_id) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id) : 0)
          + (value.tenant_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.tenant_name) : 0)
          + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.content) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WhigteboardMsg value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.meeting_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.meeting_id);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id);
      if (value.tenant_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.tenant_name);
      if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.content);
      // Raw unknown bytes are appended after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WhigteboardMsg decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes; the token ties the pair together
      // when messages are nested.
      long token = reader.beginMessage();
      // Reading stops when nextTag gives -1; repeated tags overwrite, so the last value read is
      // kept.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.meeting_id(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.tenant_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The wire type of an unrecognised tag decides which raw adapter reads it, so the
            // field can be stored and written back unchanged.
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
    public WhigteboardMsg redact(WhigteboardMsg value) {
      // With no field marked for redaction, the redacted copy differs from the input only by
      // losing its unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
