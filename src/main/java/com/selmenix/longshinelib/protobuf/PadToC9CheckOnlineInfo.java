/*
 * Defines an immutable protobuf message whose single optional field is an int32 cmd_id at tag 1.
 * Values are made through Builder or the constructors. The shared ADAPTER sizes, writes, reads and
 * redacts the message. Any fields with tags it does not know are kept as raw bytes, written back
 * on encode and included in equals and hashCode.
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

public final class PadToC9CheckOnlineInfo extends Message<PadToC9CheckOnlineInfo, PadToC9CheckOnlineInfo.Builder> {
   public static final ProtoAdapter<PadToC9CheckOnlineInfo> ADAPTER = new PadToC9CheckOnlineInfo.ProtoAdapter_PadToC9CheckOnlineInfo();
   /**
    * Not applied by the constructors or the builder, so an unset cmd_id stays null rather than 0.
    */
   public static final Integer DEFAULT_CMD_ID = 0;
   private static final long serialVersionUID = 0L;
   /**
    * A null value means the field is absent and nothing is written for it.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
   )
   public final Integer cmd_id;

   public PadToC9CheckOnlineInfo(Integer cmd_id) {
      this(cmd_id, ByteString.EMPTY);
   }

   public PadToC9CheckOnlineInfo(Integer cmd_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.cmd_id = cmd_id;
   }

   public PadToC9CheckOnlineInfo.Builder newBuilder() {
      PadToC9CheckOnlineInfo.Builder builder = new PadToC9CheckOnlineInfo.Builder();
      builder.cmd_id = this.cmd_id;
      // Copying the unknown fields means a rebuilt message keeps the fields this class does not
      // know.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof PadToC9CheckOnlineInfo)) {
         return false;
      } else {
         PadToC9CheckOnlineInfo o = (PadToC9CheckOnlineInfo)other;
         // Unknown fields are compared first; Internal.equals treats two null cmd_id values as
         // equal.
         return !this.unknownFields().equals(o.unknownFields())?false:Internal.equals(this.cmd_id, o.cmd_id);
      }
   }

   public int hashCode() {
      // The hash is cached in the inherited hashCode field, where 0 means not yet computed.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.cmd_id != null?this.cmd_id.hashCode():0);
         this.hashCode = result;
      }

      return result;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.cmd_id != null) {
         builder.append(", cmd_id=");
         builder.append(this.cmd_id);
      }

      // replace(0, 2) overwrites the leading ", " of the first field: cmd_id=5 gives
      // "PadToC9CheckOnlineInfo{cmd_id=5}", and a null cmd_id gives "PadToC9CheckOnlineInfo{}".
      return builder.replace(0, 2, "PadToC9CheckOnlineInfo{").append('}').toString();
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<PadToC9CheckOnlineInfo, PadToC9CheckOnlineInfo.Builder> {
      public Integer cmd_id;

      public Builder() {
      }

      public PadToC9CheckOnlineInfo.Builder cmd_id(Integer cmd_id) {
         this.cmd_id = cmd_id;
         return this;
      }

      public PadToC9CheckOnlineInfo build() {
         // The unknown fields collected through addUnknownField are attached to the built message.
         return new PadToC9CheckOnlineInfo(this.cmd_id, super.buildUnknownFields());
      }
   }

   private static final class ProtoAdapter_PadToC9CheckOnlineInfo extends ProtoAdapter<PadToC9CheckOnlineInfo> {
      ProtoAdapter_PadToC9CheckOnlineInfo() {
         super(FieldEncoding.LENGTH_DELIMITED, PadToC9CheckOnlineInfo.class);
      }

      public int encodedSize(PadToC9CheckOnlineInfo value) {
         // Tag byte plus varint: cmd_id 10012 costs 1 + 2 = 3 bytes, while a negative int32 uses a
         // 10-byte varint.
         return (value.cmd_id != null? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id):0) + value.unknownFields().size();
      }

      public void encode(ProtoWriter writer, PadToC9CheckOnlineInfo value) throws IOException {
         if(value.cmd_id != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
         }

         // Unknown fields are written after the known field, exactly as they were stored.
         writer.writeBytes(value.unknownFields());
      }

      public PadToC9CheckOnlineInfo decode(ProtoReader reader) throws IOException {
         PadToC9CheckOnlineInfo.Builder builder = new PadToC9CheckOnlineInfo.Builder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            // nextTag returns -1 at the end of this message; endMessage closes the scope opened by
            // beginMessage before the result is built.
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               // If tag 1 appears twice, the later value replaces the earlier one.
               builder.cmd_id(ProtoAdapter.INT32.decode(reader));
               break;
            default:
               // Unrecognised tags are read by their wire type and kept, so re-encoding does not
               // lose them.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               Object value = fieldEncoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      public PadToC9CheckOnlineInfo redact(PadToC9CheckOnlineInfo value) {
         PadToC9CheckOnlineInfo.Builder builder = value.newBuilder();
         // Redaction drops only the unknown fields; cmd_id is carried over unchanged.
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
