/*
 * Defines an immutable protobuf message with two optional fields, an int32 cmd_id at tag 1 and a
 * string pad_mac at tag 2. Values are made through Builder or the constructors. The shared ADAPTER
 * computes size, encodes, decodes and redacts the message. Fields whose tags are not recognised
 * are kept as raw bytes, re-emitted after the known fields and taken into account by equals and
 * hashCode.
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

public final class PadToC9SendHandInfo extends Message<PadToC9SendHandInfo, PadToC9SendHandInfo.Builder> {
   public static final ProtoAdapter<PadToC9SendHandInfo> ADAPTER = new PadToC9SendHandInfo.ProtoAdapter_PadToC9SendHandInfo();
   /**
    * Neither default is applied by the constructors or the builder; unset fields remain null.
    */
   public static final Integer DEFAULT_CMD_ID = 0;
   public static final String DEFAULT_PAD_MAC = "";
   private static final long serialVersionUID = 0L;
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
   )
   public final Integer cmd_id;
   /**
    * String field at tag 2; null means it is omitted from the encoding.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public final String pad_mac;

   public PadToC9SendHandInfo(Integer cmd_id, String pad_mac) {
      // Used when there are no unknown fields to carry.
      this(cmd_id, pad_mac, ByteString.EMPTY);
   }

   public PadToC9SendHandInfo(Integer cmd_id, String pad_mac, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.cmd_id = cmd_id;
      this.pad_mac = pad_mac;
   }

   public PadToC9SendHandInfo.Builder newBuilder() {
      PadToC9SendHandInfo.Builder builder = new PadToC9SendHandInfo.Builder();
      builder.cmd_id = this.cmd_id;
      builder.pad_mac = this.pad_mac;
      // Unknown fields are copied so that a message rebuilt from this builder keeps them.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof PadToC9SendHandInfo)) {
         return false;
      } else {
         PadToC9SendHandInfo o = (PadToC9SendHandInfo)other;
         // Checks unknown fields, then cmd_id, then pad_mac, and stops at the first difference;
         // nulls on both sides count as equal.
         return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.cmd_id, o.cmd_id)?false:Internal.equals(this.pad_mac, o.pad_mac));
      }
   }

   public int hashCode() {
      // A cached value of 0 is taken as not computed, so the hash is recalculated in that case.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.cmd_id != null?this.cmd_id.hashCode():0);
         // Fields are folded in declaration order: hash = (unknownHash * 37 + cmdHash) * 37 +
         // macHash, with a null field contributing 0.
         result = result * 37 + (this.pad_mac != null?this.pad_mac.hashCode():0);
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

      if(this.pad_mac != null) {
         builder.append(", pad_mac=");
         builder.append(this.pad_mac);
      }

      // Only non-null fields are printed; with only pad_mac "x" set, ", pad_mac=x" becomes
      // "PadToC9SendHandInfo{pad_mac=x}".
      return builder.replace(0, 2, "PadToC9SendHandInfo{").append('}').toString();
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<PadToC9SendHandInfo, PadToC9SendHandInfo.Builder> {
      public Integer cmd_id;
      public String pad_mac;

      public Builder() {
      }

      public PadToC9SendHandInfo.Builder cmd_id(Integer cmd_id) {
         this.cmd_id = cmd_id;
         return this;
      }

      public PadToC9SendHandInfo.Builder pad_mac(String pad_mac) {
         this.pad_mac = pad_mac;
         return this;
      }

      public PadToC9SendHandInfo build() {
         // Attaches any fields added through addUnknownField while decoding.
         return new PadToC9SendHandInfo(this.cmd_id, this.pad_mac, super.buildUnknownFields());
      }
   }

   private static final class ProtoAdapter_PadToC9SendHandInfo extends ProtoAdapter<PadToC9SendHandInfo> {
      ProtoAdapter_PadToC9SendHandInfo() {
         super(FieldEncoding.LENGTH_DELIMITED, PadToC9SendHandInfo.class);
      }

      public int encodedSize(PadToC9SendHandInfo value) {
         // A string costs a tag byte, a length varint and its UTF-8 bytes: a 17-character ASCII
         // value takes 1 + 1 + 17 = 19 bytes, plus 3 for cmd_id 10012.
         return (value.cmd_id != null? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd_id):0) + (value.pad_mac != null? ProtoAdapter.STRING.encodedSizeWithTag(2, value.pad_mac):0) + value.unknownFields().size();
      }

      public void encode(ProtoWriter writer, PadToC9SendHandInfo value) throws IOException {
         if(value.cmd_id != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd_id);
         }

         if(value.pad_mac != null) {
            // Written after cmd_id so that the known fields appear in tag order, followed by the
            // unknown fields.
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.pad_mac);
         }

         writer.writeBytes(value.unknownFields());
      }

      public PadToC9SendHandInfo decode(ProtoReader reader) throws IOException {
         PadToC9SendHandInfo.Builder builder = new PadToC9SendHandInfo.Builder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            // A tag of -1 marks the end of this message, and the builder's current values are
            // returned.
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               builder.cmd_id(ProtoAdapter.INT32.decode(reader));
               break;
            case 2:
               // If a tag repeats in the input, the last value read is the one kept.
               builder.pad_mac(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               // An unrecognised tag is decoded by its wire type and stored, so it survives a
               // decode and re-encode round trip.
               Object value = fieldEncoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      public PadToC9SendHandInfo redact(PadToC9SendHandInfo value) {
         PadToC9SendHandInfo.Builder builder = value.newBuilder();
         // Redaction clears only the unknown fields; both known fields are kept as they are.
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
