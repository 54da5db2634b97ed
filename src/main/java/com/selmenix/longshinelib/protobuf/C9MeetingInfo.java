/*
 * Holds five optional int32 values as an immutable protobuf message built on the Wire runtime, and
 * converts it to and from wire bytes. Instances come from the constructors or the Builder, and the
 * nested adapter, shared through ADAPTER, sizes and writes tags 1 to 5 and reads them back into a
 * Builder. A null field means the tag is absent: encoding, sizing and toString skip it, and
 * decoding leaves it null when the tag never appears. Tags the adapter does not know are kept as
 * raw unknown-field bytes and written back out after the known ones.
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

public final class C9MeetingInfo extends Message<C9MeetingInfo, C9MeetingInfo.Builder> {
  /**
   * Every constructor hands this adapter to the superclass, so encoding any instance goes through
   * the nested adapter class below.
   */
  public static final ProtoAdapter<C9MeetingInfo> ADAPTER = new ProtoAdapter_C9MeetingInfo();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors, build and decode do not substitute these constants for null fields, so a
   * message decoded without a given tag holds null rather than 0.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final Integer DEFAULT_LAYOUT_ID = 0;

  public static final Integer DEFAULT_LOUDSPEAKER_VOLUME = 0;

  public static final Integer DEFAULT_MIC_VOLUME = 0;

  public static final Integer DEFAULT_IS_MIC_MUTE = 0;

  /**
   * The tag number, not the field name, identifies the value on the wire; renumbering makes bytes
   * written under the old number decode into the unknown fields instead.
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
  public final Integer layout_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public final Integer loudspeaker_volume;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public final Integer mic_volume;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 5
  )
  public final Integer is_mic_mute;

  public C9MeetingInfo(Integer cmd_id, Integer layout_id, Integer loudspeaker_volume,
      Integer mic_volume, Integer is_mic_mute) {
    // Starts with no unknown fields, so the message encodes only the five known tags.
    this(cmd_id, layout_id, loudspeaker_volume, mic_volume, is_mic_mute, ByteString.EMPTY);
  }

  public C9MeetingInfo(Integer cmd_id, Integer layout_id, Integer loudspeaker_volume,
      Integer mic_volume, Integer is_mic_mute, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.layout_id = layout_id;
    this.loudspeaker_volume = loudspeaker_volume;
    this.mic_volume = mic_volume;
    this.is_mic_mute = is_mic_mute;
  }

  /**
   * Copies every known field and the unknown bytes, so calling build on the result without changes
   * gives a message equal to this one; the fields here are final, so later builder edits never
   * reach this instance.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.layout_id = layout_id;
    builder.loudspeaker_volume = loudspeaker_volume;
    builder.mic_volume = mic_volume;
    builder.is_mic_mute = is_mic_mute;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof C9MeetingInfo)) return false;
    C9MeetingInfo o = (C9MeetingInfo) other;
    // Unknown bytes take part in equality, so two messages with identical known values differ if
    // one carries an extra unrecognised tag.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(layout_id, o.layout_id)
        && Internal.equals(loudspeaker_volume, o.loudspeaker_volume)
        && Internal.equals(mic_volume, o.mic_volume)
        && Internal.equals(is_mic_mute, o.is_mic_mute);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result; 0 means not yet computed, so a message whose
    // hash truly comes out as 0 is recomputed on each call, while final fields keep a cached value
    // valid.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Multiplying by 37 before each field makes the hash depend on field order; a null field
      // adds 0, the same as an Integer of 0, though equals still tells the two apart.
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (layout_id != null ? layout_id.hashCode() : 0);
      result = result * 37 + (loudspeaker_volume != null ? loudspeaker_volume.hashCode() : 0);
      result = result * 37 + (mic_volume != null ? mic_volume.hashCode() : 0);
      result = result * 37 + (is_mic_mute != null ? is_mic_mute.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a leading ", "; for example cmd_id=3 alone gives ", cmd_id=3", which
    // the final line turns into "C9MeetingInfo{cmd_id=3}".
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (layout_id != null) builder.append(", layout_id=").append(layout_id);
    if (loudspeaker_volume != null) builder.append(", loudspeaker_volume=").append(loudspeaker_volume);
    if (mic_volume != null) builder.append(", mic_volume=").append(mic_volume);
    if (is_mic_mute != null) builder.append(", is_mic_mute=").append(is_mic_mute);
    // Replacing the first two characters swaps the leading ", " for the class prefix; with every
    // field null the builder is empty, replace clamps its end to length 0, and the result is
    // "C9MeetingInfo{}".
    return builder.replace(0, 2, "C9MeetingInfo{").append('}').toString();
  }

  /**
   * The Builder fields are public and mutable, each setter returns the Builder for chaining, and
   * build checks nothing, so any field may stay null.
   */
  public static final class Builder extends Message.Builder<C9MeetingInfo, Builder> {
    public Integer cmd_id;

    public Integer layout_id;

    public Integer loudspeaker_volume;

    public Integer mic_volume;

    public Integer is_mic_mute;

    public Builder() {
    }

    public Builder cmd_id(Integer cmd_id) {
      this.cmd_id = cmd_id;
      return this;
    }

    public Builder layout_id(Integer layout_id) {
      this.layout_id = layout_id;
      return this;
    }

    public Builder loudspeaker_volume(Integer loudspeaker_volume) {
      this.loudspeaker_volume = loudspeaker_volume;
      return this;
    }

    public Builder mic_volume(Integer mic_volume) {
      this.mic_volume = mic_volume;
      return this;
    }

    public Builder is_mic_mute(Integer is_mic_mute) {
      this.is_mic_mute = is_mic_mute;
      return this;
    }

    @Override
    public C9MeetingInfo build() {
      return new C9MeetingInfo(cmd_id, layout_id, loudspeaker_volume, mic_volume, is_mic_mute, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_C9MeetingInfo extends ProtoAdapter<C9MeetingInfo> {
    ProtoAdapter_C9MeetingInfo() {
      // LENGTH_DELIMITED tells Wire to write this message with a length prefix when it is nested
      // inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, C9MeetingInfo.class);
    }

    @Override
    public int encodedSize(C9MeetingInfo value) {
      // The sum has to equal what encode writes byte for byte; for example cmd_id=1 costs one key
      // byte plus one varint byte, 2 in total, while mic_volume=-1 costs 11, because negative
      // int32 values are sign-extended to a 10-byte varint.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.layout_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.layout_id) : 0)
          + (value.loudspeaker_volume != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.loudspeaker_volume) : 0)
          + (value.mic_volume != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.mic_volume) : 0)
          + (value.is_mic_mute != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.is_mic_mute) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, C9MeetingInfo value) throws IOException {
      // Known fields go out in ascending tag order, then the unknown bytes are appended unchanged,
      // so unrecognised tags follow the known ones after a round trip.
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.layout_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.layout_id);
      if (value.loudspeaker_volume != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.loudspeaker_volume);
      if (value.mic_volume != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.mic_volume);
      if (value.is_mic_mute != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.is_mic_mute);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public C9MeetingInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage to close this message's bounds;
      // nextTag returns -1 once those bounds are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, each setter call overwrites the last, so the final
          // occurrence wins.
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.layout_id(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.loudspeaker_volume(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.mic_volume(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.is_mic_mute(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // For an unknown tag, the wire type from peekFieldEncoding picks a raw adapter that
            // consumes the value so the loop stays aligned on the next key, and the value is
            // stored with its tag for re-encoding.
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
    public C9MeetingInfo redact(C9MeetingInfo value) {
      // No field is marked redacted, so all five values are kept and only the unknown fields are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
