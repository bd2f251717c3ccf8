package com.e.q.b.auth;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.app.common.model.BaseRecord;
import com.app.licensing.core.LicenseException;

import org.jetbrains.annotations.NotNull;

public class LicenseRecord extends BaseRecord implements ExtendedDetails {
   @NotNull
   private final String key;
   @NotNull
   private final String productId;
   @NotNull
   private final Date expires;
   @NotNull
   private final Date issued;
   private final LicenseValidator data;
   private static final String[] strings;
   private static final String[] cache;

   static {
      String[] decoded = new String[14];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char partLength = '\u0006';
      int pos = -1;
      int xorKey = 45;
      boolean lastBlock = false;
      while (true) {
         char[] chars = packed.substring(++pos, pos + partLength).toCharArray();
         int i = 0;
         do {
            int mask;
            switch (i % 7) {
               case 0:
                  mask = 126;
                  break;
               case 1:
                  mask = 71;
                  break;
               case 2:
                  mask = 87;
                  break;
               case 3:
                  mask = 111;
                  break;
               case 4:
                  mask = 9;
                  break;
               case 5:
                  mask = 108;
                  break;
               default:
                  mask = 119;
                  break;
            }
            chars[i] = (char) (chars[i] ^ (xorKey ^ mask));
            i++;
         } while (i < chars.length);
         decoded[count++] = new String(chars).intern();
         // each part is preceded by its length
         if ((pos += partLength) < packedLength) {
            partLength = packed.charAt(pos);
            continue;
         }
         if (lastBlock) {
            break;
         }
         packed = "";
         packedLength = "".length();
         partLength = '\u0015';
         pos = -1;
         xorKey = 3;
         lastBlock = true;
      }
      strings = decoded;
      cache = new String[14];
   }

   public LicenseRecord(@NotNull String key, @NotNull String productId, @NotNull Date expires, Date issued) throws LicenseException {
      super();
      long seed = 30251415256166L;
      long verifySeed = seed ^ 0x7f9f3906edc8L;
      String[] flags = ControlFlags.get();
      if (key == null) {
         fail(0);
      }

      if (productId == null) {
         fail(1);
      }

      if (expires == null) {
         fail(2);
      }

      try {
         this.key = key;
         this.productId = productId;
         this.expires = expires;
         this.issued = issued;
         Random random = new Random(System.nanoTime());
         Object[] noArgs = ReflectionHelper.noArgs();
         Method coinMethod = ReflectionHelper.method(4348957574957096277L, seed);
         boolean coin;
         try {
            coin = (Boolean) coinMethod.invoke(random, noArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // The key is passed through a proxied Function; a TRUE value rejects it
         boolean tripped = coin;
         if (flags == null && tripped) {
            Boolean expected = Boolean.TRUE;
            Class<?> functionType = Function.class;
            Object[] proxyArgs = ReflectionHelper.args(null, new Class[]{Function.class}, FunctionProxyHandler.INSTANCE);
            Method proxyMethod = ReflectionHelper.method(4346273879061355596L, seed);
            Object proxy;
            try {
               proxy = proxyMethod.invoke(null, proxyArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Function<?, ?> function = (Function<?, ?>) functionType.cast(proxy);
            Object[] applyArgs = ReflectionHelper.args(key);
            Method applyMethod = ReflectionHelper.method(4346908334197098743L, seed);
            Object applied;
            try {
               applied = applyMethod.invoke(function, applyArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            tripped = expected.equals(new LicenseValidator(applied).evaluate(new ValueVisitor()));
         }
         if (tripped) {
            throw new LicenseException("");
         }

         LicenseValidator validator = new LicenseValidator(key);
         Object encoded = validator.evaluate(new ValueVisitor());
         if (flags == null) {
            if (encoded != Boolean.TRUE) {
               throw new LicenseException("");
            }
            encoded = validator.evaluate(new StringVisitor());
         }

         char expectedCheck = Codec.checkChar(Codec.toBytes(String.valueOf(encoded)));
         int verdict = "".charAt(0);
         if (flags == null) {
            if (verdict != expectedCheck) {
               int confirmed = "".charAt(0);
               if (confirmed != expectedCheck) {
                  throw new LicenseException("");
               }
               if (!Boolean.TRUE.equals(validator.evaluate(new BooleanVisitor()))) {
                  throw new LicenseException("");
               }
               String payload = String.valueOf(validator.evaluate(new ObjectVisitor()));
               if (!payload.startsWith(decode(1960545060 + (char) -8362, 1960545060 + (char) -3227, (int) seed))) {
                  throw new LicenseException("");
               }
               int separator = payload.indexOf(58, decode(1960545060 + (char) -8361, -1960545060 + -(char) -22566, (int) seed).length());
               if (separator <= decode(1960545060 + (char) -8361, -1960545060 + -(char) -22566, (int) seed).length()) {
                  throw new LicenseException("");
               }

               Object[] decoderArgs = ReflectionHelper.noArgs();
               Method decoderMethod = ReflectionHelper.method(4349028970698905746L, seed);
               Object decoder;
               try {
                  decoder = decoderMethod.invoke(null, decoderArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] decodeArgs = ReflectionHelper.args(payload.substring(decode(1960545060 + (char) -8361,
                       -1960545060 + -(char) -22566, (int) seed).length(), separator).getBytes(StandardCharsets.UTF_8));
               Method decodeMethod = ReflectionHelper.method(4348927403696190465L, seed);
               byte[] signature;
               try {
                  signature = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] verifyArgs = ReflectionHelper.args(new Decryptor(this, signature), AppContext.verificationKey().getBytes(StandardCharsets.UTF_8), verifySeed);
               Method verifyMethod = ReflectionHelper.method(4349114758775042777L, seed);
               boolean verified;
               try {
                  verified = (Boolean) verifyMethod.invoke(null, verifyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               if (!verified) {
                  throw new LicenseException("");
               }
            }
            verdict = coin ? 1 : 0;
         }

         if (flags != null) {
            if (verdict != 0) {
               throw new LicenseException("");
            }
         } else if (verdict == 0) {
            Boolean expected = Boolean.TRUE;
            Class<?> functionType = Function.class;
            Object[] proxyArgs = ReflectionHelper.args(null, new Class[]{Function.class}, FunctionProxyHandler.INSTANCE);
            Method proxyMethod = ReflectionHelper.method(4346273879061355596L, seed);
            Object proxy;
            try {
               proxy = proxyMethod.invoke(null, proxyArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            Function<?, ?> function = (Function<?, ?>) functionType.cast(proxy);
            Object[] applyArgs = ReflectionHelper.args(key);
            Method applyMethod = ReflectionHelper.method(4346908334197098743L, seed);
            Object applied;
            try {
               applied = applyMethod.invoke(function, applyArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (expected.equals(new LicenseValidator(applied).evaluate(new ValueVisitor()))) {
               throw new LicenseException("");
            }
         }

         this.data = validator;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   @NotNull
   public String getKey() {
      String value = key;
      if (value == null) {
         fail(3);
      }
      return value;
   }

   @Override
   @NotNull
   public LicenseValidator getData() {
      LicenseValidator value = data;
      if (value == null) {
         fail(4);
      }
      return value;
   }

   @Override
   @NotNull
   public String getProduct() {
      String value = productId;
      if (value == null) {
         fail(5);
      }
      return value;
   }

   @Override
   @NotNull
   public Date getExpires() {
      Date value = expires;
      if (value == null) {
         fail(6);
      }
      return value;
   }

   @Override
   public boolean isValid() {
      return verify(true);
   }

   @Override
   public boolean verify(boolean flag) {
      String[] flags = ControlFlags.get();
      boolean result = Boolean.TRUE.equals(data.evaluate(new VerifyRequest(getProduct(), expires, issued, flag)));
      if (flags == null) {
         result = !result;
      }
      return result;
   }

   @Override
   public Date getNextCheck() {
      return (Date) data.evaluate(new DateRequest(getProduct()));
   }

   @Override
   public String getSummary() {
      return describe();
   }

   @Override
   public boolean isTrial() {
      String[] flags = ControlFlags.get();
      char type = Codec.typeChar(Codec.toBytes(String.valueOf(getData().evaluate(new StringVisitor()))));
      if (flags == null) {
         type = type == 'E' ? '\u0001' : '\0';
      }
      return (type & 1) != 0;
   }

   @Override
   public boolean isActive() {
      return Boolean.TRUE.equals(data.evaluate(new ActiveCheck()));
   }

   @Override
   public boolean isPerpetual() {
      String[] flags = ControlFlags.get();
      char type = Codec.typeChar(Codec.toBytes(String.valueOf(getData().evaluate(new StringVisitor()))));
      if (flags == null) {
         type = type == 'P' ? '\u0001' : '\0';
      }
      return (type & 1) != 0;
   }

   @Override
   public boolean isDebug() {
      return false;
   }

   @Override
   public boolean isOffline() {
      String[] flags = ControlFlags.get();
      char type = Codec.typeChar(Codec.toBytes(String.valueOf(getData().evaluate(new StringVisitor()))));
      if (flags == null) {
         type = type == 'O' ? '\u0001' : '\0';
      }
      return (type & 1) != 0;
   }

   @Override
   public int getLevel() {
      return 0;
   }

   @Override
   public Date getIssued() {
      String[] flags = ControlFlags.get();
      Date date = Codec.parseDate(String.valueOf(data.evaluate(new StringVisitor())));
      if (flags != null) {
         return date;
      }
      return date != null ? date : new Date();
   }

   private static void fail(int code) {
      long seed = 34912780436038L;
      String[] flags = ControlFlags.get();
      String format;
      switch (code) {
         case 3:
         case 4:
         case 5:
         case 6:
            format = decode(-1008714720 - 10183, 1008714720 + 6626, (int) seed);
            break;
         default:
            format = decode(-1008714720 - 10184, -1008714720 - 7606, (int) seed);
            break;
      }

      int size = code;
      if (flags == null) {
         switch (code) {
            case 3:
            case 4:
            case 5:
            case 6:
               size = 2;
               break;
            default:
               size = 3;
               break;
         }
      }

      Object[] args = new Object[size];
      if (flags == null) {
         switch (code) {
            case 1:
               args[0] = decode(-1008714720 - 10177, -1008714720 - 7196, (int) seed);
               break;
            case 2:
               args[0] = decode(-1008714720 - 10180, 1008714720 - 754, (int) seed);
               break;
            case 3:
            case 4:
            case 5:
            case 6:
               args[0] = decode(-1008714720 - 10179, -1008714720 - -6949, (int) seed);
               break;
            default:
               args[0] = decode(-1008714720 - 10178, 1008714720 + 1124, (int) seed);
               break;
         }
      }

      // with flags set, each branch falls through to the next one
      switch (code) {
         default:
            args[1] = decode(-1008714720 - 10190, -1008714720 - -14877, (int) seed);
            if (flags == null) {
               break;
            }
         case 3:
            args[1] = decode(-1008714720 - 10189, 1008714720 + 223, (int) seed);
            if (flags == null) {
               break;
            }
         case 4:
            args[1] = decode(-1008714720 - 10192, 1008714720 + 14208, (int) seed);
            if (flags == null) {
               break;
            }
         case 5:
            args[1] = decode(-1008714720 - 10191, 1008714720 - 9276, (int) seed);
            if (flags == null) {
               break;
            }
         case 6:
            args[1] = decode(-1008714720 - 10186, 1008714720 - 10509, (int) seed);
            break;
      }

      switch (code) {
         case 3:
         case 4:
         case 5:
         case 6:
            break;
         default:
            args[2] = decode(-1008714720 - 10185, -1008714720 - 11833, (int) seed);
            break;
      }

      String message = String.format(format, args);
      switch (code) {
         case 3:
         case 4:
         case 5:
         case 6:
            throw new IllegalStateException(message);
         default:
            throw new IllegalArgumentException(message);
      }
   }

   private static String decode(int id, int keyBits, int seed) {
      int slot = (id ^ seed ^ 22044) & '\uffff';
      if (cache[slot] == null) {
         char[] chars = strings[slot].toCharArray();
         int shift;
         switch (chars[0] & 255) {
         case 0:
            shift = 249;
            break;
         case 1:
            shift = 213;
            break;
         case 2:
            shift = 164;
            break;
         case 3:
            shift = 223;
            break;
         case 4:
            shift = 226;
            break;
         case 5:
            shift = 225;
            break;
         case 6:
            shift = 154;
            break;
         case 7:
            shift = 81;
            break;
         case 8:
            shift = 73;
            break;
         case 9:
            shift = 25;
            break;
         case 10:
            shift = 44;
            break;
         case 11:
            shift = 48;
            break;
         case 12:
            shift = 156;
            break;
         case 13:
            shift = 148;
            break;
         case 14:
            shift = 215;
            break;
         case 15:
            shift = 157;
            break;
         case 16:
            shift = 108;
            break;
         case 17:
            shift = 196;
            break;
         case 18:
            shift = 161;
            break;
         case 19:
            shift = 200;
            break;
         case 20:
            shift = 214;
            break;
         case 21:
            shift = 189;
            break;
         case 22:
            shift = 216;
            break;
         case 23:
            shift = 187;
            break;
         case 24:
            shift = 143;
            break;
         case 25:
            shift = 162;
            break;
         case 26:
            shift = 20;
            break;
         case 27:
            shift = 142;
            break;
         case 28:
            shift = 40;
            break;
         case 29:
            shift = 140;
            break;
         case 30:
            shift = 129;
            break;
         case 31:
            shift = 77;
            break;
         case 32:
            shift = 30;
            break;
         case 33:
            shift = 58;
            break;
         case 34:
            shift = 85;
            break;
         case 35:
            shift = 247;
            break;
         case 36:
            shift = 188;
            break;
         case 37:
            shift = 72;
            break;
         case 38:
            shift = 184;
            break;
         case 39:
            shift = 170;
            break;
         case 40:
            shift = 22;
            break;
         case 41:
            shift = 127;
            break;
         case 42:
            shift = 28;
            break;
         case 43:
            shift = 110;
            break;
         case 44:
            shift = 98;
            break;
         case 45:
            shift = 227;
            break;
         case 46:
            shift = 119;
            break;
         case 47:
            shift = 243;
            break;
         case 48:
            shift = 149;
            break;
         case 49:
            shift = 41;
            break;
         case 50:
            shift = 123;
            break;
         case 51:
            shift = 109;
            break;
         case 52:
            shift = 146;
            break;
         case 53:
            shift = 177;
            break;
         case 54:
            shift = 190;
            break;
         case 55:
            shift = 63;
            break;
         case 56:
            shift = 7;
            break;
         case 57:
            shift = 181;
            break;
         case 58:
            shift = 205;
            break;
         case 59:
            shift = 17;
            break;
         case 60:
            shift = 159;
            break;
         case 61:
            shift = 71;
            break;
         case 62:
            shift = 183;
            break;
         case 63:
            shift = 45;
            break;
         case 64:
            shift = 255;
            break;
         case 65:
            shift = 53;
            break;
         case 66:
            shift = 104;
            break;
         case 67:
            shift = 89;
            break;
         case 68:
            shift = 128;
            break;
         case 69:
            shift = 51;
            break;
         case 70:
            shift = 224;
            break;
         case 71:
            shift = 182;
            break;
         case 72:
            shift = 246;
            break;
         case 73:
            shift = 56;
            break;
         case 74:
            shift = 234;
            break;
         case 75:
            shift = 239;
            break;
         case 76:
            shift = 19;
            break;
         case 77:
            shift = 126;
            break;
         case 78:
            shift = 29;
            break;
         case 79:
            shift = 179;
            break;
         case 80:
            shift = 5;
            break;
         case 81:
            shift = 10;
            break;
         case 82:
            shift = 38;
            break;
         case 83:
            shift = 168;
            break;
         case 84:
            shift = 230;
            break;
         case 85:
            shift = 236;
            break;
         case 86:
            shift = 210;
            break;
         case 87:
            shift = 101;
            break;
         case 88:
            shift = 82;
            break;
         case 89:
            shift = 111;
            break;
         case 90:
            shift = 54;
            break;
         case 91:
            shift = 137;
            break;
         case 92:
            shift = 87;
            break;
         case 93:
            shift = 244;
            break;
         case 94:
            shift = 152;
            break;
         case 95:
            shift = 220;
            break;
         case 96:
            shift = 217;
            break;
         case 97:
            shift = 232;
            break;
         case 98:
            shift = 165;
            break;
         case 99:
            shift = 11;
            break;
         case 100:
            shift = 125;
            break;
         case 101:
            shift = 222;
            break;
         case 102:
            shift = 218;
            break;
         case 103:
            shift = 52;
            break;
         case 104:
            shift = 211;
            break;
         case 105:
            shift = 117;
            break;
         case 106:
            shift = 107;
            break;
         case 107:
            shift = 169;
            break;
         case 108:
            shift = 229;
            break;
         case 109:
            shift = 191;
            break;
         case 110:
            shift = 42;
            break;
         case 111:
            shift = 80;
            break;
         case 112:
            shift = 241;
            break;
         case 113:
            shift = 32;
            break;
         case 114:
            shift = 204;
            break;
         case 115:
            shift = 61;
            break;
         case 116:
            shift = 155;
            break;
         case 117:
            shift = 192;
            break;
         case 118:
            shift = 139;
            break;
         case 119:
            shift = 43;
            break;
         case 120:
            shift = 136;
            break;
         case 121:
            shift = 96;
            break;
         case 122:
            shift = 86;
            break;
         case 123:
            shift = 195;
            break;
         case 124:
            shift = 254;
            break;
         case 125:
            shift = 172;
            break;
         case 126:
            shift = 206;
            break;
         case 127:
            shift = 95;
            break;
         case 128:
            shift = 18;
            break;
         case 129:
            shift = 147;
            break;
         case 130:
            shift = 62;
            break;
         case 131:
            shift = 70;
            break;
         case 132:
            shift = 113;
            break;
         case 133:
            shift = 100;
            break;
         case 134:
            shift = 1;
            break;
         case 135:
            shift = 79;
            break;
         case 136:
            shift = 74;
            break;
         case 137:
            shift = 198;
            break;
         case 138:
            shift = 2;
            break;
         case 139:
            shift = 132;
            break;
         case 140:
            shift = 124;
            break;
         case 141:
            shift = 13;
            break;
         case 142:
            shift = 9;
            break;
         case 143:
            shift = 242;
            break;
         case 144:
            shift = 245;
            break;
         case 145:
            shift = 33;
            break;
         case 146:
            shift = 6;
            break;
         case 147:
            shift = 207;
            break;
         case 148:
            shift = 4;
            break;
         case 149:
            shift = 173;
            break;
         case 150:
            shift = 199;
            break;
         case 151:
            shift = 50;
            break;
         case 152:
            shift = 47;
            break;
         case 153:
            shift = 141;
            break;
         case 154:
            shift = 60;
            break;
         case 155:
            shift = 0;
            break;
         case 156:
            shift = 240;
            break;
         case 157:
            shift = 36;
            break;
         case 158:
            shift = 238;
            break;
         case 159:
            shift = 118;
            break;
         case 160:
            shift = 180;
            break;
         case 161:
            shift = 145;
            break;
         case 162:
            shift = 106;
            break;
         case 163:
            shift = 248;
            break;
         case 164:
            shift = 21;
            break;
         case 165:
            shift = 174;
            break;
         case 166:
            shift = 26;
            break;
         case 167:
            shift = 237;
            break;
         case 168:
            shift = 150;
            break;
         case 169:
            shift = 112;
            break;
         case 170:
            shift = 212;
            break;
         case 171:
            shift = 131;
            break;
         case 172:
            shift = 16;
            break;
         case 173:
            shift = 57;
            break;
         case 174:
            shift = 105;
            break;
         case 175:
            shift = 35;
            break;
         case 176:
            shift = 46;
            break;
         case 177:
            shift = 83;
            break;
         case 178:
            shift = 115;
            break;
         case 179:
            shift = 171;
            break;
         case 180:
            shift = 91;
            break;
         case 181:
            shift = 94;
            break;
         case 182:
            shift = 122;
            break;
         case 183:
            shift = 252;
            break;
         case 184:
            shift = 84;
            break;
         case 185:
            shift = 175;
            break;
         case 186:
            shift = 102;
            break;
         case 187:
            shift = 135;
            break;
         case 188:
            shift = 99;
            break;
         case 189:
            shift = 166;
            break;
         case 190:
            shift = 134;
            break;
         case 191:
            shift = 221;
            break;
         case 192:
            shift = 34;
            break;
         case 193:
            shift = 69;
            break;
         case 194:
            shift = 121;
            break;
         case 195:
            shift = 90;
            break;
         case 196:
            shift = 186;
            break;
         case 197:
            shift = 27;
            break;
         case 198:
            shift = 251;
            break;
         case 199:
            shift = 250;
            break;
         case 200:
            shift = 193;
            break;
         case 201:
            shift = 24;
            break;
         case 202:
            shift = 253;
            break;
         case 203:
            shift = 97;
            break;
         case 204:
            shift = 31;
            break;
         case 205:
            shift = 37;
            break;
         case 206:
            shift = 203;
            break;
         case 207:
            shift = 116;
            break;
         case 208:
            shift = 194;
            break;
         case 209:
            shift = 65;
            break;
         case 210:
            shift = 176;
            break;
         case 211:
            shift = 160;
            break;
         case 212:
            shift = 76;
            break;
         case 213:
            shift = 39;
            break;
         case 214:
            shift = 178;
            break;
         case 215:
            shift = 12;
            break;
         case 216:
            shift = 151;
            break;
         case 217:
            shift = 68;
            break;
         case 218:
            shift = 133;
            break;
         case 219:
            shift = 163;
            break;
         case 220:
            shift = 14;
            break;
         case 221:
            shift = 153;
            break;
         case 222:
            shift = 8;
            break;
         case 223:
            shift = 75;
            break;
         case 224:
            shift = 23;
            break;
         case 225:
            shift = 103;
            break;
         case 226:
            shift = 233;
            break;
         case 227:
            shift = 3;
            break;
         case 228:
            shift = 219;
            break;
         case 229:
            shift = 197;
            break;
         case 230:
            shift = 201;
            break;
         case 231:
            shift = 78;
            break;
         case 232:
            shift = 66;
            break;
         case 233:
            shift = 92;
            break;
         case 234:
            shift = 158;
            break;
         case 235:
            shift = 15;
            break;
         case 236:
            shift = 231;
            break;
         case 237:
            shift = 93;
            break;
         case 238:
            shift = 138;
            break;
         case 239:
            shift = 202;
            break;
         case 240:
            shift = 209;
            break;
         case 241:
            shift = 49;
            break;
         case 242:
            shift = 59;
            break;
         case 243:
            shift = 120;
            break;
         case 244:
            shift = 185;
            break;
         case 245:
            shift = 88;
            break;
         case 246:
            shift = 55;
            break;
         case 247:
            shift = 167;
            break;
         case 248:
            shift = 130;
            break;
         case 249:
            shift = 228;
            break;
         case 250:
            shift = 64;
            break;
         case 251:
            shift = 114;
            break;
         case 252:
            shift = 208;
            break;
         case 253:
            shift = 144;
            break;
         case 254:
            shift = 235;
            break;
         default:
            shift = 67;
            break;
         }

         int mixed = keyBits ^ seed;
         int evenKey = (mixed & 0xff) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((mixed & 0xffff) >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
               chars[i] = (char) (chars[i] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char) (chars[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }

         cache[slot] = new String(chars).intern();
      }

      return cache[slot];
   }

   // Throws the given throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
