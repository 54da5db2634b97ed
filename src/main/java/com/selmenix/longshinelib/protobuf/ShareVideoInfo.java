/*
 * Immutable protobuf message with four optional fields: an int32 cmd_id, a play URL, a video name
 * and an int32 share type. It comes with a Wire ProtoAdapter that sizes, writes and parses it, and
 * a Builder that assembles it. Decoding fills a Builder tag by tag and then calls build;
 * newBuilder copies an instance back into a Builder so it can be edited. A null field means the
 * field is absent, so sizing, encoding and toString skip it and hashing counts it as 0.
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

public final class ShareVideoInfo extends Message<ShareVideoInfo, ShareVideoInfo.Builder> {
  /**
   * Single shared adapter that is handed to the base Message in the constructor, so the base
   * class's serialization goes through ProtoAdapter_ShareVideoInfo below.
   */
  public static final ProtoAdapter<ShareVideoInfo> ADAPTER = new ProtoAdapter_ShareVideoInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Protobuf default values for each field type, zero for int32 and empty for string. The
   * constructor and the adapter below do not substitute them, so an unset field stays null.
   */
  public static final Integer DEFAULT_CMD_ID = 0;

  public static final String DEFAULT_PLAY_URL = "";

  public static final String DEFAULT_VIDEO_NAME = "";

  public static final Integer DEFAULT_SHARE_TYPE = 0;

  /**
   * The tag numbers 1 to 4 in these annotations must match the literals used in encodedSize,
   * encode and decode. Changing one without the others makes the bytes unreadable to peers.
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
  public final String play_url;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String video_name;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer share_type;

  public ShareVideoInfo(Integer cmd_id, String play_url, String video_name, Integer share_type) {
    this(cmd_id, play_url, video_name, share_type, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps the raw bytes of tags this class does not recognise, so they survive a
   * decode followed by an encode.
   */
  public ShareVideoInfo(Integer cmd_id, String play_url, String video_name, Integer share_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd_id = cmd_id;
    this.play_url = play_url;
    this.video_name = video_name;
    this.share_type = share_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd_id = cmd_id;
    builder.play_url = play_url;
    builder.video_name = video_name;
    builder.share_type = share_type;
    // Unknown fields are copied too, so that newBuilder().build() gives a message equal to this
    // one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ShareVideoInfo)) return false;
    ShareVideoInfo o = (ShareVideoInfo) other;
    // Unknown bytes take part in equality, so two messages with the same four fields but different
    // unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cmd_id, o.cmd_id)
        && Internal.equals(play_url, o.play_url)
        && Internal.equals(video_name, o.video_name)
        && Internal.equals(share_type, o.share_type);
  }

  @Override
  public int hashCode() {
    // The cached hash lives in the inherited hashCode field, and 0 means it has not been computed
    // yet. A message whose hash really is 0 is recomputed on each call, which still gives the same
    // value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (cmd_id != null ? cmd_id.hashCode() : 0);
      result = result * 37 + (play_url != null ? play_url.hashCode() : 0);
      result = result * 37 + (video_name != null ? video_name.hashCode() : 0);
      result = result * 37 + (share_type != null ? share_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (cmd_id != null) builder.append(", cmd_id=").append(cmd_id);
    if (play_url != null) builder.append(", play_url=").append(play_url);
    if (video_name != null) builder.append(", video_name=").append(video_name);
    if (share_type != null) builder.append(", share_type=").append(share_type);
    // Each present field is prefixed with ", ", and the first two characters are then swapped for
    // the class name. For example, cmd_id=5 alone gives ", cmd_id=5", which becomes
    // "ShareVideoInfo{cmd_id=5}". If every field is null, replace clamps the end index to the
    // empty length and the result is "ShareVideoInfo{}".
    return builder.replace(0, 2, "ShareVideoInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_ShareVideoInfo extends ProtoAdapter<ShareVideoInfo> {
    ProtoAdapter_ShareVideoInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ShareVideoInfo.class);
    }

    @Override
    public int encodedSize(ShareVideoInfo value) {
      // The result must match exactly what encode writes. Example: cmd_id=1 costs 1 key byte plus
      // 1 varint byte, which is 2; play_url "abc" costs 1 key byte, 1 length byte and 3 data
      // bytes, which is 5. The total is 7 plus any unknown bytes.
      return (value.cmd_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id) : 0)
          + (value.play_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.play_url) : 0)
          + (value.video_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.video_name) : 0)
          + (value.share_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.share_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ShareVideoInfo value) throws IOException {
      if (value.cmd_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
      if (value.play_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.play_url);
      if (value.video_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.video_name);
      if (value.share_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.share_type);
      // Unknown bytes are appended after the known fields, unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ShareVideoInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds, so that endMessage can check the reader stopped
      // exactly at its end.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message bytes are used up. If a tag appears twice, the later
      // value replaces the earlier one through the builder setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.play_url(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.video_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.share_type(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored, so
            // that encode can write it back later.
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
    public ShareVideoInfo redact(ShareVideoInfo value) {
      Builder builder = value.newBuilder();
      // Redaction only drops unknown bytes; all four known fields are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ShareVideoInfo, Builder> {
    public Integer cmd_id;

    public String play_url;

    public String video_name;

    public Integer share_type;

    public Builder() {
    }

    public Builder cmd_id(Integer cmd_id) {
      this.cmd_id = cmd_id;
      return this;
    }

    public Builder play_url(String play_url) {
      this.play_url = play_url;
      return this;
    }

    public Builder video_name(String video_name) {
      this.video_name = video_name;
      return this;
    }

    public Builder share_type(Integer share_type) {
      this.share_type = share_type;
      return this;
    }

    @Override
    public ShareVideoInfo build() {
      // Whatever unknown fields were gathered, whether through decode or copied by newBuilder, are
      // packed into the new message's bytes.
      return new ShareVideoInfo(cmd_id, play_url, video_name, share_type, super.buildUnknownFields());
    }
  }
}
