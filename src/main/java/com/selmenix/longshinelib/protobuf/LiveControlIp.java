/*
 * Holds a two-field message, an int32 at tag 1 and a string at tag 2, and converts it to and from
 * protobuf wire format through the Wire library. ADAPTER decodes bytes into a Builder and then an
 * instance, keeping unrecognized tags as unknown fields, and encodes the non-null fields followed
 * by those unknown bytes. newBuilder copies an instance back for edits. equals and hashCode
 * include the unknown bytes, while toString shows only the non-null fields.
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

public final class LiveControlIp extends Message<LiveControlIp, LiveControlIp.Builder> {
  public static final ProtoAdapter<LiveControlIp> ADAPTER = new ProtoAdapter_LiveControlIp();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and the adapter do not apply these defaults; absent fields stay null and are
   * skipped on encode.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final String DEFAULT_LIVE_CONTROL_IP = "";

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer cmd_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String live_control_ip;

  public LiveControlIp(Integer cmd_id, String live_control_ip) {
    this(cmd_id, live_control_ip, ByteString.EMPTY);
  }

  /**
   * Keeps the arguments as given, nulls included; the two-argument constructor supplies empty
   * unknown fields.
   */
  public LiveControlIp(Integer cmd_id, String live_control_ip, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.live_control_ip = live_control_ip;
  }

  @Override
  public Builder newBuilder() {
    // Copies both fields and the unknown bytes, so build() on the result returns a message equal
    // to this one.
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.live_control_ip = live_control_ip;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveControlIp)) return false;
    LiveControlIp o = (LiveControlIp) other;
    // Unknown bytes take part in equality, so matching cmd_id and live_control_ip alone are not
    // enough.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(live_control_ip, o.live_control_ip);
  }

  @Override
  public int hashCode() {
    // Caches in the inherited hashCode field, with 0 meaning not computed yet, so a real hash of 0
    // is recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (live_control_ip != null ? live_control_ip.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (live_control_ip != null) builder.append(", live_control_ip=").append(live_control_ip);
    // Strips the first leading ", " and prefixes the class name: cmd_id=3 with a null
    // live_control_ip gives "LiveControlIp{cmd_id=3}", and with both null the output is
    // "LiveControlIp{}".
    return builder.replace(0, 2, "LiveControlIp{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LiveControlIp, Builder> {
    public Integer cmd_id;

    public String live_control_ip;

    public Builder() {
    }

    public Builder cmd_id(Integer cmd_id) {
      this.cmd_id = cmd_id;
      return this;
    }

    public Builder live_control_ip(String live_control_ip) {
      this.live_control_ip = live_control_ip;
      return this;
    }

    @Override
    public LiveControlIp build() {
      return new LiveControlIp(cmd_id, live_control_ip, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LiveControlIp extends ProtoAdapter<LiveControlIp> {
    ProtoAdapter_LiveControlIp() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveControlIp.class);
    }

    @Override
    public int encodedSize(LiveControlIp value) {
      // Must stay in step with encode: cmd_id=1 costs 2 bytes and a four-character ASCII
      // live_control_ip costs 6 (tag, length, four bytes), 8 in all plus any unknown bytes.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.live_control_ip != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.live_control_ip) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveControlIp value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.live_control_ip != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.live_control_ip);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveControlIp decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1 inside the beginMessage/endMessage pair; a repeated tag
      // keeps only its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.live_control_ip(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are decoded by their wire type and kept as unknown fields, so they
            // are written back out by encode.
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
    public LiveControlIp redact(LiveControlIp value) {
      // Redaction only clears unknown fields; cmd_id and live_control_ip are kept unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
