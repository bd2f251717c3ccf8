package com.e.q.b.auth;

import com.intellij.openapi.util.NlsContexts;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

import com.vendor.plugin.core.Bundle;
import com.vendor.plugin.data.KeyedStrings;

public final class LicenseValidator {

  public static final String label;
  private static final int maxRetries = 3;
  private final Object wrapped;
  private static final String[] strings;
  private static final String[] decodedCache;

  static {
    long seed = 11446975398028L;
    String[] decoded = new String[31];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u000b';
    int position = -1;
    unpacking:
    while (true) {
      int xorKey = 104;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      boolean secondPart = false;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int salt;
          switch (index % 7) {
            case 0: salt = 34; break;
            case 1: salt = 127; break;
            case 2: salt = 29; break;
            case 3: salt = 17; break;
            case 4: salt = 78; break;
            case 5: salt = 71; break;
            default: salt = 113; break;
          }
          chars[index] = (char) (chars[index] ^ (xorKey ^ salt));
          index++;
        } while (index < chars.length);
        decoded[count++] = new String(chars).intern();
        if ((position += chunkLength) < packedLength) {
          chunkLength = packed.charAt(position);
          if (!secondPart) {
            continue unpacking;
          }
        } else {
          if (secondPart) {
            break unpacking;
          }
          packed = "";
          packedLength = packed.length();
          chunkLength = '\u000b';
          position = -1;
        }
        xorKey = 58;
        position++;
        chunk = packed.substring(position, position + chunkLength);
        secondPart = true;
      }
    }
    strings = decoded;
    decodedCache = new String[31];
    label = decode(-887573771, 887572980, (int) seed);
  }

  public LicenseValidator(final Object key) {
    this.wrapped = new com.jetbrains.e.e.t<>(key);
  }

  // Verifies the signed license payload against its certificate and answers the given query.
  // A non-null value from FlowState.current() selects the alternate paths.
  public Object evaluate(final Object query) {
    long seed = 97195524783306L;
    long tableKey = seed ^ 0x2aeff526dc6dL;
    long entryKey = seed ^ 0x676740bdd071L;
    long parserKey = seed ^ 0x1a0802defa0bL;
    long chainKey = seed ^ 0x2f5de322baf6L;
    int chainTag = (int) (chainKey >>> 56);
    long chainArg = chainKey << 8 >>> 8;
    long dataKey = seed ^ 0x5d90b8714377L;
    int dataTag = (int) (dataKey >>> 56);
    long dataArg = dataKey << 8 >>> 8;
    long rsaKey = seed ^ 0x2f2bdac5afd8L;
    long verifyKey = seed ^ 0x2fa8f6e45b79L;
    String[] flow = FlowState.current();
    try {
      final Object[] ref = MethodTable.packArgs((com.jetbrains.e.e.t) this.wrapped);
      final Method method = MethodTable.resolveMethod(9006625820344109722L, seed);
      Object result;
      try {
        result = method.invoke(null, ref);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object var = query;
      if (flow == null) {
        if (var instanceof RawLicenseQuery) {
          return result;
        }
        final Object[] mapperArgs = MethodTable.packArgs(null, new Class[]{Function.class}, LicenseDataMapper.HANDLER);
        final Method mapperMethod = MethodTable.resolveMethod(9006446044957154528L, seed);
        Object nestedPredicate;
        try {
          nestedPredicate = mapperMethod.invoke(null, mapperArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Function nestedPredicate1 = (Function) nestedPredicate;
        final Object[] applyArgs = MethodTable.packArgs(result);
        final Method applyMethod = MethodTable.resolveMethod(9006937554723178587L, seed);
        try {
          var = applyMethod.invoke(nestedPredicate1, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final Object type = var;

      final Object[] signedArgs = MethodTable.packArgs(type, 1);
      final Method signedMethod = MethodTable.resolveMethod(9006562258406638755L, seed);
      Object fieldValue;
      try {
        fieldValue = signedMethod.invoke(null, signedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] signedBytesArgs = MethodTable.packArgs(String.valueOf(fieldValue).getBytes(StandardCharsets.UTF_8));
      final Method signedDecodeMethod = MethodTable.resolveMethod(9003385498972623649L, seed);
      byte[] signedBytes;
      try {
        signedBytes = (byte[]) signedDecodeMethod.invoke(null, signedBytesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final byte[] fieldBytes = signedBytes;

      final Object[] encodeArgs = MethodTable.packArgs(type, 2);
      final Method encodeMethod = MethodTable.resolveMethod(9006562258406638755L, seed);
      Object encode;
      try {
        encode = encodeMethod.invoke(null, encodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] encodedBytesArgs = MethodTable.packArgs(String.valueOf(encode).getBytes(StandardCharsets.UTF_8));
      final Method encodedDecodeMethod = MethodTable.resolveMethod(9003385498972623649L, seed);
      byte[] encodedBytes;
      try {
        encodedBytes = (byte[]) encodedDecodeMethod.invoke(null, encodedBytesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final byte[] encoded = encodedBytes;

      final com.jetbrains.cert.chain.F certParser = com.jetbrains.cert.chain.F.e(parserKey, (String) KeyedStrings.forKey(tableKey).get(entryKey));
      final Class certificateClass = Certificate.class;
      final Class refClass = com.jetbrains.e.e.t.class;
      final Object[] certFieldArgs = MethodTable.packArgs(type, 3);
      final Method certFieldMethod = MethodTable.resolveMethod(9006562258406638755L, seed);
      Object certField;
      try {
        certField = certFieldMethod.invoke(null, certFieldArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] certBytesArgs = MethodTable.packArgs(String.valueOf(certField).getBytes(StandardCharsets.UTF_8));
      final Method certDecodeMethod = MethodTable.resolveMethod(9003385498972623649L, seed);
      byte[] certBytes;
      try {
        certBytes = (byte[]) certDecodeMethod.invoke(null, certBytesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] setArgs = MethodTable.emptyArgs();
      final Method setMethod = MethodTable.resolveMethod(9003278227589576749L, seed);
      Set set4;
      try {
        set4 = (Set) setMethod.invoke(null, setArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] chainArgs = MethodTable.packArgs((com.jetbrains.e.e.t) refClass.cast(certParser.e(certBytes, set4, (byte) chainTag, chainArg, false)));
      final Method chainMethod = MethodTable.resolveMethod(9006625820344109722L, seed);
      Object nestedResult;
      try {
        nestedResult = chainMethod.invoke(null, chainArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Certificate cert = (Certificate) certificateClass.cast(nestedResult);
      final Object[] dataArgs = MethodTable.packArgs((byte) dataTag, dataArg, decode(-414836550 - 18957, -414836550 - 31126, (int) seed));
      final Method dataMethod = MethodTable.resolveMethod(9003501092349839008L, seed);
      com.jetbrains.auth.http.F certData;
      try {
        certData = (com.jetbrains.auth.http.F) dataMethod.invoke(null, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object current;
      boolean verified;
      verification:
      {
        signatureCheck:
        {
          Object pubKey;
          try {
            if (certData == null) {
              break signatureCheck;
            }
            final Object[] keyArgs = MethodTable.emptyArgs();
            final Method keyMethod = MethodTable.resolveMethod(9003413516370612647L, seed);
            try {
              pubKey = (PublicKey) keyMethod.invoke(cert, keyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flow == null) {
              if (!(pubKey instanceof RSAPublicKey)) {
                break signatureCheck;
              }
              final Class cls = RSAPublicKey.class;
              final Object[] rsaKeyArgs = MethodTable.emptyArgs();
              final Method rsaKeyMethod = MethodTable.resolveMethod(9003413516370612647L, seed);
              PublicKey key;
              try {
                key = (PublicKey) rsaKeyMethod.invoke(cert, rsaKeyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              pubKey = cls.cast(key);
            }
          } catch (Throwable e) {
            throw unwrap(e);
          }
          current = (RSAPublicKey) pubKey;
          final Object[] exponentArgs = MethodTable.emptyArgs();
          final Method exponentMethod = MethodTable.resolveMethod(9003641567104446128L, seed);
          BigInteger exponent;
          try {
            exponent = (BigInteger) exponentMethod.invoke(current, exponentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] modulusArgs = MethodTable.emptyArgs();
          final Method modulusMethod = MethodTable.resolveMethod(9003589348011913912L, seed);
          BigInteger modulus;
          try {
            modulus = (BigInteger) modulusMethod.invoke(current, modulusArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] checkArgs = MethodTable.packArgs(certData, verifyKey,
              new com.jetbrains.e.e.e.e.q.r.r(false, exponent, rsaKey, modulus), fieldBytes, encoded);
          final Method checkMethod = MethodTable.resolveMethod(9003813718931667750L, seed);
          boolean checked;
          try {
            checked = (Boolean) checkMethod.invoke(null, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          verified = checked;
          if (flow == null) {
            break verification;
          }
        }
        final Object[] sigArgs = MethodTable.packArgs(decode(-414836550 - 18958, 414836550 + 9020, (int) seed));
        final Method sigMethod = MethodTable.resolveMethod(9003684214264138501L, seed);
        Signature sig;
        try {
          sig = (Signature) sigMethod.invoke(null, sigArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        current = sig;
        final Object[] initArgs = MethodTable.packArgs(cert);
        final Method initMethod = MethodTable.resolveMethod(9002778688544988269L, seed);
        try {
          initMethod.invoke(current, initArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Object[] updateArgs = MethodTable.packArgs(fieldBytes);
        final Method updateMethod = MethodTable.resolveMethod(9002748155766943281L, seed);
        try {
          updateMethod.invoke(current, updateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Object[] verifyArgs = MethodTable.packArgs(encoded);
        final Method verifyMethod = MethodTable.resolveMethod(9002912567776465696L, seed);
        try {
          verified = (Boolean) verifyMethod.invoke(current, verifyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      boolean passed = verified;
      if (flow == null) {
        if (!passed) {
          return null;
        }
        current = PayloadFields.parse(fieldBytes, FieldPath.of(decode(-414836550 - 18955, 414836550 + 11863, (int) seed)));
        final Object[] idArgs = MethodTable.packArgs(type, 0);
        final Method idMethod = MethodTable.resolveMethod(9006562258406638755L, seed);
        Object fieldValue2;
        try {
          fieldValue2 = idMethod.invoke(null, idArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        passed = fieldValue2.equals(current);
      }
      if (!passed) {
        return null;
      }

      boolean matched = query instanceof LicensedQuery;
      if (flow == null) {
        if (matched) return Boolean.TRUE;
        matched = query instanceof IdQuery;
      }
      if (flow == null) {
        if (matched) return current;
        matched = query instanceof TextQuery;
      }
      if (flow == null) {
        if (matched) return PayloadFields.parse(fieldBytes, FieldPath.of(decode(-414836550 - 18956, -414836550 + -(char) -28215, (int) seed)));
        matched = query instanceof ValueQuery;
      }
      if (flow == null) {
        if (matched) return PayloadFields.parse(fieldBytes, FieldPath.of(decode(-414836550 - 18961, 414836550 + (char) -27875, (int) seed)));
        matched = query instanceof DetailQuery;
      }
      if (flow == null) {
        if (matched) return PayloadFields.parse(fieldBytes, FieldPath.of(decode(-414836550 - 18962, -414836550 - 14945, (int) seed)));
        matched = query instanceof InfoQuery;
      }
      if (flow == null) {
        if (matched) return PayloadFields.parse(fieldBytes, FieldPath.of(decode(-414836550 - 18959, 414836550 + 30044, (int) seed)));
        matched = query instanceof BooleanQuery;
      }
      if (flow == null) {
        if (matched) return Boolean.valueOf(String.valueOf(PayloadFields.parse(fieldBytes, FieldPath.of(decode(-414836550 - 18960, 414836550 + 13620, (int) seed)))));
        matched = query instanceof EntryQuery;
      }
      if (flow == null) {
        if (matched) return PayloadFields.parse(fieldBytes, FieldPath.of(decode(-414836550 - 18965, -414836550 - 8554, (int) seed)));
        matched = query instanceof PropertyQuery;
      }
      if (flow == null) {
        if (matched) return PayloadFields.parse(fieldBytes, FieldPath.of(decode(-414836550 - 18966, 414836550 + 18809, (int) seed)));
        matched = query instanceof KeyedFlagQuery;
      }
      if (flow == null) {
        if (matched) {
          return Boolean.parseBoolean(String.valueOf(PayloadFields.parse(fieldBytes,
              FieldPath.of(decode(-414836550 - 18963, -414836550 - 22294, (int) seed)), ((KeyedFlagQuery) query).key())));
        }
        matched = Boolean.parseBoolean(String.valueOf(PayloadFields.parse(fieldBytes,
            FieldPath.of(decode(-414836550 - 18964, -414836550 + -(char) -31750, (int) seed)))));
      }
      final boolean flagValue = matched;

      boolean flagKind = query instanceof FlagQuery;
      if (flow == null) {
        if (flagKind) return flagValue;
        flagKind = query instanceof PrefixQuery;
      }
      if (flagKind) {
        return isPrefixed(fieldBytes);
      }
      final Object graceValue = PayloadFields.parse(fieldBytes, FieldPath.of(decode(-414836550 - 18969, -414836550 - 28420, (int) seed)));
      int graceDays;
      if (flow == null && graceValue == null) {
        graceDays = 0;
      } else {
        graceDays = (int) Float.parseFloat(String.valueOf(graceValue));
      }

      boolean kind = query instanceof NumberQuery;
      if (flow == null) {
        if (kind) return graceDays;
        kind = query instanceof DateQuery;
      }
      if (flow == null) {
        if (kind) {
          return parseDate(PayloadFields.parse(fieldBytes, FieldPath.of(((DateQuery) query).key()),
              FieldPath.of(decode(-414836550 - 18970, -414836550 + -(char) -31732, (int) seed))));
        }
        kind = query instanceof DayAfterQuery;
      }
      if (flow == null) {
        if (kind) {
          final Object parsedDate = parseDate(PayloadFields.parse(fieldBytes, FieldPath.of(((DayAfterQuery) query).key()),
              FieldPath.of(decode(-414836550 - 18967, 414836550 + 31652, (int) seed))));
          if (parsedDate == null) return null;
          return addDays(parsedDate, 1);
        }
        kind = query instanceof DateValueQuery;
      }
      if (flow == null) {
        if (kind) {
          return parseDate(PayloadFields.parse(fieldBytes, FieldPath.of(((DateValueQuery) query).key()),
              FieldPath.of(decode(-414836550 - 18968, -414836550 - 21112, (int) seed))));
        }
        kind = query instanceof ShiftedDateQuery;
      }
      if (flow == null) {
        if (kind) {
          final ShiftedDateQuery shifted = (ShiftedDateQuery) query;
          return addDays(PayloadFields.parse(fieldBytes, FieldPath.of(shifted.key()),
              FieldPath.of(decode(-414836550 - 18941, 414836550 + 24209, (int) seed))), shifted.days());
        }
        kind = query instanceof ConvertedQuery;
      }
      if (flow == null) {
        if (kind) {
          final FieldPath o3 = FieldPath.of(((ConvertedQuery) query).key());
          return o3.convert(PayloadFields.parse(fieldBytes, o3, FieldPath.of(decode(-414836550 - 18942, -414836550 - 29088, (int) seed))));
        }
        kind = query instanceof ValidityQuery;
      }
      if (flow == null) {
        if (kind) {
          final ValidityQuery validity = (ValidityQuery) query;
          final Object validityEntries = PayloadFields.parse(fieldBytes, FieldPath.of(validity.code()),
              FieldPath.of(decode(-414836550 - 18939, -414836550 - 6584, (int) seed)),
              FieldPath.of(decode(-414836550 - 18967, 414836550 + 31652, (int) seed)),
              FieldPath.of(decode(-414836550 - 18941, 414836550 + 24209, (int) seed)));
          if (validityEntries == null || !validity.code().equals(((Object[]) Object[].class.cast(validityEntries))[0])) {
            return false;
          }
          Object expDate = parseDate(((Object[]) Object[].class.cast(validityEntries))[1]);
          if (expDate == null) {
            return true;
          }
          expDate = addDays(expDate, 1);
          final Predicate test = toPredicate(new Date());
          final Object[] expiredArgs = MethodTable.packArgs(expDate);
          final Method expiredMethod = MethodTable.resolveMethod(9006405999907091988L, seed);
          boolean expired;
          try {
            expired = ((Boolean) expiredMethod.invoke(test, expiredArgs)).booleanValue();
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (expired) {
            final Predicate test1 = toPredicate(validity.otherDate());
            final Object[] orderArgs = MethodTable.packArgs(validity.date());
            final Method orderMethod = MethodTable.resolveMethod(9006405999907091988L, seed);
            boolean otherFirst;
            try {
              otherFirst = (Boolean) orderMethod.invoke(test1, orderArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final Date var31 = otherFirst ? validity.otherDate() : validity.date();
            final Predicate test1_1 = toPredicate(var31);
            final Object limit = graceDays > 0 ? addDays(expDate, graceDays) : expDate;
            final Object[] limitArgs = MethodTable.packArgs(limit);
            final Method limitMethod = MethodTable.resolveMethod(9006405999907091988L, seed);
            boolean withinLimit;
            try {
              withinLimit = (Boolean) limitMethod.invoke(test1_1, limitArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return withinLimit;
          }
          if (graceDays > 0 && validity.usesGrace()) {
            final Object graceFrom = addDays(new Date(), -graceDays);
            final Predicate test2 = toPredicate(graceFrom);
            final Object[] graceWindowArgs = MethodTable.packArgs(expDate);
            final Method graceWindowMethod = MethodTable.resolveMethod(9006405999907091988L, seed);
            boolean inGraceWindow;
            try {
              inGraceWindow = ((Boolean) graceWindowMethod.invoke(test2, graceWindowArgs)).booleanValue();
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (inGraceWindow) {
              final Predicate test3 = toPredicate(validity.date());
              final Object[] graceEndArgs = MethodTable.packArgs(addDays(expDate, graceDays));
              final Method graceEndMethod = MethodTable.resolveMethod(9006405999907091988L, seed);
              boolean beforeGraceEnd;
              try {
                beforeGraceEnd = (Boolean) graceEndMethod.invoke(test3, graceEndArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return beforeGraceEnd;
            }
          }
          return matches(((Object[]) Object[].class.cast(validityEntries))[2], validity.date());
        }
        kind = query instanceof ExpiryQuery;
      }
      if (!kind) {
        return null;
      }

      final ExpiryQuery expiryQuery = (ExpiryQuery) query;
      final Object entries = PayloadFields.parse(fieldBytes, FieldPath.of(expiryQuery.code()),
          FieldPath.of(decode(-414836550 - 18939, -414836550 - 6584, (int) seed)),
          FieldPath.of(decode(-414836550 - 18941, 414836550 + 24209, (int) seed)),
          FieldPath.of(decode(-414836550 - 18967, 414836550 + 31652, (int) seed)));
      if (entries == null) {
        return null;
      }
      boolean hit = expiryQuery.code().equals(((Object[]) Object[].class.cast(entries))[0]);
      if (flow == null) {
        if (!hit) {
          return null;
        }
        hit = matches(((Object[]) Object[].class.cast(entries))[1], expiryQuery.date());
      }
      if (hit) {
        return null;
      }
      final Object rV7 = parseDate(((Object[]) Object[].class.cast(entries))[2]);
      Object exp2 = rV7;
      if (flow == null) {
        if (rV7 == null) {
          return null;
        }
        exp2 = addDays(rV7, 1);
      }
      final Date now = new Date();
      final Predicate stillWithinPredicate = toPredicate(now);

      final Object[] withinArgs = MethodTable.packArgs(exp2);
      final Method withinMethod = MethodTable.resolveMethod(9006405999907091988L, seed);
      boolean within;
      try {
        within = ((Boolean) withinMethod.invoke(stillWithinPredicate, withinArgs)).booleanValue();
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int remaining = within ? 1 : 0;
      if (flow == null) {
        if (within) {
          if (flagValue) {
            return null;
          }
          final Object fourteenBefore = addDays(rV7, -14);
          final Object[] fourteenArgs = MethodTable.packArgs(fourteenBefore);
          final Method fourteenMethod = MethodTable.resolveMethod(9006405999907091988L, seed);
          boolean pastFourteen;
          try {
            pastFourteen = (Boolean) fourteenMethod.invoke(stillWithinPredicate, fourteenArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (pastFourteen) {
            return null;
          }
          final Object twelveBefore = addDays(rV7, -12);
          final Object[] twelveArgs = MethodTable.packArgs(twelveBefore);
          final Method twelveMethod = MethodTable.resolveMethod(9006405999907091988L, seed);
          boolean pastTwelve;
          try {
            pastTwelve = (Boolean) twelveMethod.invoke(stillWithinPredicate, twelveArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (pastTwelve) {
            final NoticeLevel level = NoticeLevel.INFO;
            final int daysUntil = daysBetween(now, exp2);
            final String infoKey = decode(-414836550 - 18940, 414836550 + (char) -29844, (int) seed);
            final Object[] infoArgs = new Object[2];
            infoArgs[0] = expiryQuery.name();
            final Class infoFunctionClass = Function.class;
            final Object[] infoFormatterArgs = MethodTable.packArgs(null, new Class[]{Function.class}, DateTextMapper.HANDLER);
            final Method infoFormatterMethod = MethodTable.resolveMethod(9006446044957154528L, seed);
            Object infoFormatterProxy;
            try {
              infoFormatterProxy = infoFormatterMethod.invoke(null, infoFormatterArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final Function infoFormatter = (Function) infoFunctionClass.cast(infoFormatterProxy);
            final Object[] infoFormatArgs = MethodTable.packArgs(rV7);
            final Method infoFormatMethod = MethodTable.resolveMethod(9006937554723178587L, seed);
            Object infoFormatted;
            try {
              infoFormatted = infoFormatMethod.invoke(infoFormatter, infoFormatArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            infoArgs[1] = infoFormatted;
            return createNotification(level, daysUntil, Bundle.message(infoKey, infoArgs));
          }
          final Object sevenBefore = addDays(rV7, -7);
          final Object[] sevenArgs = MethodTable.packArgs(sevenBefore);
          final Method sevenMethod = MethodTable.resolveMethod(9006405999907091988L, seed);
          boolean pastSeven;
          try {
            pastSeven = (Boolean) sevenMethod.invoke(stillWithinPredicate, sevenArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (pastSeven) {
            return null;
          }
          if (isPrefixed(fieldBytes)) {
            return createEntryWithDays(expiryQuery, daysBetween(now, exp2));
          }
          final NoticeLevel warnLevel = NoticeLevel.WARN;
          final int warnDays = daysBetween(now, exp2);
          final String warnKey = decode(-414836550 - 18945, 414836550 + 10491, (int) seed);
          final Object[] warnArgs = new Object[2];
          warnArgs[0] = expiryQuery.name();
          final Class warnFunctionClass = Function.class;
          final Object[] warnFormatterArgs = MethodTable.packArgs(null, new Class[]{Function.class}, DateTextMapper.HANDLER);
          final Method warnFormatterMethod = MethodTable.resolveMethod(9006446044957154528L, seed);
          Object warnFormatterProxy;
          try {
            warnFormatterProxy = warnFormatterMethod.invoke(null, warnFormatterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Function warnFormatter = (Function) warnFunctionClass.cast(warnFormatterProxy);
          final Object[] warnFormatArgs = MethodTable.packArgs(rV7);
          final Method warnFormatMethod = MethodTable.resolveMethod(9006937554723178587L, seed);
          Object warnFormatted;
          try {
            warnFormatted = warnFormatMethod.invoke(warnFormatter, warnFormatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          warnArgs[1] = warnFormatted;
          return createNotification(warnLevel, warnDays, Bundle.message(warnKey, warnArgs));
        }
        remaining = graceDays;
      }

      if (remaining > 0) {
        final Object graceStart = addDays(now, -graceDays);
        Object graceLimit = toPredicate(graceStart);
        if (flow == null) {
          final Object[] graceArgs = MethodTable.packArgs(exp2);
          final Method graceMethod = MethodTable.resolveMethod(9006405999907091988L, seed);
          boolean inGrace;
          try {
            inGrace = (Boolean) graceMethod.invoke(graceLimit, graceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!inGrace) {
            return null;
          }
          graceLimit = addDays(rV7, graceDays);
        }
        final boolean prefixed = isPrefixed(fieldBytes);
        int step = prefixed ? 1 : 0;
        if (flow == null) {
          if (prefixed) {
            return createEntry(expiryQuery, graceLimit);
          }
          step = flagValue ? 1 : 0;
        }
        if (flow != null || step != 0) {
          if (flow == null) {
            step = Math.max(0, Math.min(3, graceDays - 3));
          }
          final int shift = step;
          final Object[] shiftArgs = MethodTable.packArgs(addDays(exp2, shift));
          final Method shiftMethod = MethodTable.resolveMethod(9006405999907091988L, seed);
          boolean shifted;
          try {
            shifted = (Boolean) shiftMethod.invoke(stillWithinPredicate, shiftArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!shifted) {
            final String buildKey = decode(-414836550 - 18946, -414836550 - 14046, (int) seed);
            final Object[] buildArgs = new Object[2];
            buildArgs[0] = expiryQuery.name();
            final Object[] buildFormatterArgs = MethodTable.packArgs(null, new Class[]{Function.class}, DateTextMapper.HANDLER);
            final Method buildFormatterMethod = MethodTable.resolveMethod(9006446044957154528L, seed);
            Object buildFormatterProxy;
            try {
              buildFormatterProxy = buildFormatterMethod.invoke(null, buildFormatterArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final Function buildFormatter = (Function) buildFormatterProxy;
            final Object[] buildFormatArgs = MethodTable.packArgs(graceLimit);
            final Method buildFormatMethod = MethodTable.resolveMethod(9006937554723178587L, seed);
            Object buildFormatted;
            try {
              buildFormatted = buildFormatMethod.invoke(buildFormatter, buildFormatArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            buildArgs[1] = buildFormatted;
            return createWarning(Bundle.message(buildKey, buildArgs));
          }
          if (flow == null) {
            return null;
          }
        }
        final String graceKey = decode(-414836550 - 18943, 414836550 + 27056, (int) seed);
        final Object[] graceMessageArgs = new Object[3];
        graceMessageArgs[0] = expiryQuery.name();
        final Object[] endFormatterArgs = MethodTable.packArgs(null, new Class[]{Function.class}, DateTextMapper.HANDLER);
        final Method endFormatterMethod = MethodTable.resolveMethod(9006446044957154528L, seed);
        Object endFormatterProxy;
        try {
          endFormatterProxy = endFormatterMethod.invoke(null, endFormatterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Function endFormatter = (Function) endFormatterProxy;
        final Object[] endFormatArgs = MethodTable.packArgs(rV7);
        final Method endFormatMethod = MethodTable.resolveMethod(9006937554723178587L, seed);
        Object endFormatted;
        try {
          endFormatted = endFormatMethod.invoke(endFormatter, endFormatArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        graceMessageArgs[1] = endFormatted;
        final Object[] limitFormatterArgs = MethodTable.packArgs(null, new Class[]{Function.class}, DateTextMapper.HANDLER);
        final Method limitFormatterMethod = MethodTable.resolveMethod(9006446044957154528L, seed);
        Object limitFormatterProxy;
        try {
          limitFormatterProxy = limitFormatterMethod.invoke(null, limitFormatterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        final Function limitFormatter = (Function) limitFormatterProxy;
        final Object[] limitFormatArgs = MethodTable.packArgs(graceLimit);
        final Method limitFormatMethod = MethodTable.resolveMethod(9006937554723178587L, seed);
        Object limitFormatted;
        try {
          limitFormatted = limitFormatMethod.invoke(limitFormatter, limitFormatArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        graceMessageArgs[2] = limitFormatted;
        return createWarning(Bundle.message(graceKey, graceMessageArgs));
      }
      return null;
    } catch (Throwable e) {
      return null;
    }
  }

  private static boolean matches(final Object res, @NotNull final Object exp) {
    long seed = 104902984289833L;
    String[] flow = FlowState.current();
    Object res_1 = exp;
    if (flow == null) {
      try {
        res_1 = parseDate(res);
      } catch (Throwable e) {
        return false;
      }
    }
    try {
      final Object resDatee = res_1;
      Object subject = resDatee;
      if (flow == null) {
        if (subject == null) {
          return false;
        }
        subject = exp;
      }
      final Predicate var11 = toPredicate(subject);
      final Object[] testArgs = MethodTable.packArgs(addDays(resDatee, 1));
      final Method testMethod = MethodTable.resolveMethod(5628982245379245303L, seed);
      boolean var2;
      try {
        var2 = (Boolean) testMethod.invoke(var11, testArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return var2;
    } catch (Throwable var5) {
      return false;
    }
  }

  private static Object parseDate(final Object str) throws Throwable {
    long seed = 30114639216943L;
    if (str == null) {
      return null;
    }
    final Object[] formatArgs = MethodTable.emptyArgs();
    final Method dateFormat = MethodTable.resolveMethod(-9145124578098282457L, seed);
    DateFormat sdf;
    try {
      sdf = (DateFormat) dateFormat.invoke(null, formatArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    return sdf.parse(String.valueOf(str));
  }

  private static Notice createNotification(final NoticeLevel level, final int daysLeft,
                                           @NlsContexts.NotificationContent final String msg) {
    final DaysNotice notice = new DaysNotice(level, daysLeft, msg);
    return notice;
  }

  private static Notice createWarning(@NlsContexts.NotificationContent final String msg) {
    final MessageNotice notice = new MessageNotice(msg);
    return notice;
  }

  private static Notice createEntry(final ExpiryQuery gracePeriod, Object expiresOn) {
    final GraceDateNotice notice = new GraceDateNotice(gracePeriod, expiresOn);
    return notice;
  }

  private static Notice createEntryWithDays(final ExpiryQuery graceDuration, final int daysBetween) {
    final GraceDaysNotice notice = new GraceDaysNotice(graceDuration, daysBetween);
    return notice;
  }

  // Builds a proxy predicate that compares the given date with the tested one.
  private static Predicate toPredicate(final Object date) {
    try {
      long seed = 95748765608730L;
      final Class v33 = Predicate.class;
      final Object[] proxyArgs = MethodTable.packArgs(null, new Class[]{Predicate.class},
          (InvocationHandler) (proxy, invoked, argss) -> {
            long lambdaSeed = 103531459537595L;
            final Method compare = Date.class.getMethod(
                decode(-1272820770 - 29465, -1272820770 + -(char) -25401, (int) lambdaSeed), Date.class);
            final Object[] compareArgs = MethodTable.packArgs(date, new Object[]{argss[0]});
            final Method invokeMethod = MethodTable.resolveMethod(7676228960237271734L, lambdaSeed);
            try {
              return invokeMethod.invoke(compare, compareArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          });
      final Method proxyMethod = MethodTable.resolveMethod(7722931768431971120L, seed);
      Object created;
      try {
        created = proxyMethod.invoke(null, proxyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Predicate) v33.cast(created);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static boolean isPrefixed(final byte[] bytes) throws Throwable {
    long seed = 51195145652370L;
    return String.valueOf(PayloadFields.parse(bytes,
            FieldPath.of(decode(864537720 - (char) -28266, 864537720 - (char) -30441, (int) seed))))
        .startsWith(decode(864537720 - (char) -28277, 864537720 - 27302, (int) seed));
  }

  private static Object addDays(final Object date, final int days) {
    try {
      long seed = 31892339061614L;
      final GregorianCalendar gregCal = new GregorianCalendar();
      final Object[] timeArgs = MethodTable.packArgs((Date) Date.class.cast(date));
      final Method setTime = MethodTable.resolveMethod(8310605733692945818L, seed);
      try {
        setTime.invoke(gregCal, timeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] addArgs = MethodTable.packArgs(5, days);
      final Method add = MethodTable.resolveMethod(8310643290525576466L, seed);
      try {
        add.invoke(gregCal, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] getArgs = MethodTable.emptyArgs();
      final Method getTime = MethodTable.resolveMethod(8310699275120271916L, seed);
      try {
        final Date adjusted = (Date) getTime.invoke(gregCal, getArgs);
        return adjusted;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static int daysBetween(final Object from, final Object lastDay) {
    try {
      long seed = 96295038112090L;
      final ChronoUnit x = ChronoUnit.DAYS;
      final Date startDate = (Date) Date.class.cast(from);
      final Object[] startArgs = MethodTable.emptyArgs();
      final Method startMethod = MethodTable.resolveMethod(5864178319113785961L, seed);
      Instant start;
      try {
        start = (Instant) startMethod.invoke(startDate, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Date endDate = (Date) Date.class.cast(lastDay);
      final Object[] endArgs = MethodTable.emptyArgs();
      final Method endMethod = MethodTable.resolveMethod(5864178319113785961L, seed);
      Instant end;
      try {
        end = (Instant) endMethod.invoke(endDate, endArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (int) x.between(start, end);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Throwable unwrap(Throwable t) {
    return t;
  }

  private static String decode(final int _len, final int _pad, final int pid0) {
    int i = (_len ^ pid0 ^ 0xffffb267) & 0xffff;
    String newString = decodedCache[i];
    if (newString != null) return newString;

    int mask = 0;
    char key[] = strings[i].toCharArray();
    switch ((int) key[0] & 0xff) {
      case 0: mask = 206; break;
      case 1: mask = 31; break;
      case 2: mask = 70; break;
      case 3: mask = 170; break;
      case 4: mask = 147; break;
      case 5: mask = 182; break;
      case 6: mask = 2; break;
      case 7: mask = 234; break;
      case 8: mask = 90; break;
      case 9: mask = 25; break;
      case 10: mask = 62; break;
      case 11: mask = 50; break;
      case 12: mask = 137; break;
      case 13: mask = 44; break;
      case 14: mask = 130; break;
      case 15: mask = 236; break;
      case 16: mask = 167; break;
      case 17: mask = 6; break;
      case 18: mask = 248; break;
      case 19: mask = 222; break;
      case 20: mask = 99; break;
      case 21: mask = 253; break;
      case 22: mask = 116; break;
      case 23: mask = 181; break;
      case 24: mask = 32; break;
      case 25: mask = 148; break;
      case 26: mask = 126; break;
      case 27: mask = 153; break;
      case 28: mask = 200; break;
      case 29: mask = 174; break;
      case 30: mask = 131; break;
      case 31: mask = 231; break;
      case 32: mask = 149; break;
      case 33: mask = 121; break;
      case 34: mask = 29; break;
      case 35: mask = 10; break;
      case 36: mask = 46; break;
      case 37: mask = 145; break;
      case 38: mask = 239; break;
      case 39: mask = 7; break;
      case 40: mask = 204; break;
      case 41: mask = 221; break;
      case 42: mask = 26; break;
      case 43: mask = 123; break;
      case 44: mask = 180; break;
      case 45: mask = 112; break;
      case 46: mask = 249; break;
      case 47: mask = 136; break;
      case 48: mask = 220; break;
      case 49: mask = 54; break;
      case 50: mask = 39; break;
      case 51: mask = 103; break;
      case 52: mask = 102; break;
      case 53: mask = 23; break;
      case 54: mask = 35; break;
      case 55: mask = 199; break;
      case 56: mask = 243; break;
      case 57: mask = 53; break;
      case 58: mask = 0; break;
      case 59: mask = 9; break;
      case 60: mask = 42; break;
      case 61: mask = 215; break;
      case 62: mask = 47; break;
      case 63: mask = 179; break;
      case 64: mask = 251; break;
      case 65: mask = 57; break;
      case 66: mask = 84; break;
      case 67: mask = 100; break;
      case 68: mask = 104; break;
      case 69: mask = 24; break;
      case 70: mask = 69; break;
      case 71: mask = 58; break;
      case 72: mask = 11; break;
      case 73: mask = 124; break;
      case 74: mask = 98; break;
      case 75: mask = 207; break;
      case 76: mask = 85; break;
      case 77: mask = 230; break;
      case 78: mask = 111; break;
      case 79: mask = 183; break;
      case 80: mask = 162; break;
      case 81: mask = 19; break;
      case 82: mask = 101; break;
      case 83: mask = 192; break;
      case 84: mask = 186; break;
      case 85: mask = 30; break;
      case 86: mask = 66; break;
      case 87: mask = 107; break;
      case 88: mask = 117; break;
      case 89: mask = 232; break;
      case 90: mask = 110; break;
      case 91: mask = 92; break;
      case 92: mask = 241; break;
      case 93: mask = 71; break;
      case 94: mask = 5; break;
      case 95: mask = 245; break;
      case 96: mask = 16; break;
      case 97: mask = 15; break;
      case 98: mask = 235; break;
      case 99: mask = 21; break;
      case 100: mask = 164; break;
      case 101: mask = 152; break;
      case 102: mask = 247; break;
      case 103: mask = 169; break;
      case 104: mask = 76; break;
      case 105: mask = 14; break;
      case 106: mask = 154; break;
      case 107: mask = 191; break;
      case 108: mask = 161; break;
      case 109: mask = 86; break;
      case 110: mask = 73; break;
      case 111: mask = 93; break;
      case 112: mask = 43; break;
      case 113: mask = 140; break;
      case 114: mask = 114; break;
      case 115: mask = 64; break;
      case 116: mask = 225; break;
      case 117: mask = 246; break;
      case 118: mask = 209; break;
      case 119: mask = 212; break;
      case 120: mask = 49; break;
      case 121: mask = 45; break;
      case 122: mask = 108; break;
      case 123: mask = 185; break;
      case 124: mask = 72; break;
      case 125: mask = 177; break;
      case 126: mask = 150; break;
      case 127: mask = 59; break;
      case 128: mask = 163; break;
      case 129: mask = 187; break;
      case 130: mask = 254; break;
      case 131: mask = 38; break;
      case 132: mask = 172; break;
      case 133: mask = 95; break;
      case 134: mask = 27; break;
      case 135: mask = 8; break;
      case 136: mask = 88; break;
      case 137: mask = 125; break;
      case 138: mask = 165; break;
      case 139: mask = 132; break;
      case 140: mask = 238; break;
      case 141: mask = 157; break;
      case 142: mask = 158; break;
      case 143: mask = 144; break;
      case 144: mask = 75; break;
      case 145: mask = 68; break;
      case 146: mask = 202; break;
      case 147: mask = 133; break;
      case 148: mask = 250; break;
      case 149: mask = 94; break;
      case 150: mask = 156; break;
      case 151: mask = 37; break;
      case 152: mask = 166; break;
      case 153: mask = 227; break;
      case 154: mask = 78; break;
      case 155: mask = 244; break;
      case 156: mask = 138; break;
      case 157: mask = 4; break;
      case 158: mask = 33; break;
      case 159: mask = 60; break;
      case 160: mask = 119; break;
      case 161: mask = 175; break;
      case 162: mask = 142; break;
      case 163: mask = 242; break;
      case 164: mask = 80; break;
      case 165: mask = 229; break;
      case 166: mask = 168; break;
      case 167: mask = 176; break;
      case 168: mask = 208; break;
      case 169: mask = 196; break;
      case 170: mask = 228; break;
      case 171: mask = 65; break;
      case 172: mask = 20; break;
      case 173: mask = 151; break;
      case 174: mask = 146; break;
      case 175: mask = 120; break;
      case 176: mask = 113; break;
      case 177: mask = 55; break;
      case 178: mask = 82; break;
      case 179: mask = 219; break;
      case 180: mask = 214; break;
      case 181: mask = 22; break;
      case 182: mask = 143; break;
      case 183: mask = 141; break;
      case 184: mask = 189; break;
      case 185: mask = 81; break;
      case 186: mask = 224; break;
      case 187: mask = 188; break;
      case 188: mask = 118; break;
      case 189: mask = 96; break;
      case 190: mask = 109; break;
      case 191: mask = 159; break;
      case 192: mask = 63; break;
      case 193: mask = 34; break;
      case 194: mask = 12; break;
      case 195: mask = 40; break;
      case 196: mask = 240; break;
      case 197: mask = 139; break;
      case 198: mask = 3; break;
      case 199: mask = 128; break;
      case 200: mask = 155; break;
      case 201: mask = 197; break;
      case 202: mask = 252; break;
      case 203: mask = 195; break;
      case 204: mask = 74; break;
      case 205: mask = 213; break;
      case 206: mask = 255; break;
      case 207: mask = 218; break;
      case 208: mask = 211; break;
      case 209: mask = 79; break;
      case 210: mask = 216; break;
      case 211: mask = 115; break;
      case 212: mask = 51; break;
      case 213: mask = 67; break;
      case 214: mask = 135; break;
      case 215: mask = 129; break;
      case 216: mask = 83; break;
      case 217: mask = 134; break;
      case 218: mask = 97; break;
      case 219: mask = 194; break;
      case 220: mask = 106; break;
      case 221: mask = 201; break;
      case 222: mask = 205; break;
      case 223: mask = 77; break;
      case 224: mask = 36; break;
      case 225: mask = 122; break;
      case 226: mask = 184; break;
      case 227: mask = 13; break;
      case 228: mask = 237; break;
      case 229: mask = 17; break;
      case 230: mask = 1; break;
      case 231: mask = 127; break;
      case 232: mask = 190; break;
      case 233: mask = 203; break;
      case 234: mask = 198; break;
      case 235: mask = 48; break;
      case 236: mask = 226; break;
      case 237: mask = 105; break;
      case 238: mask = 61; break;
      case 239: mask = 178; break;
      case 240: mask = 87; break;
      case 241: mask = 233; break;
      case 242: mask = 56; break;
      case 243: mask = 217; break;
      case 244: mask = 223; break;
      case 245: mask = 193; break;
      case 246: mask = 18; break;
      case 247: mask = 91; break;
      case 248: mask = 210; break;
      case 249: mask = 171; break;
      case 250: mask = 89; break;
      case 251: mask = 160; break;
      case 252: mask = 28; break;
      case 253: mask = 173; break;
      case 254: mask = 41; break;
      default:
        mask = 52; break;
    }
    int _pad2 = _pad ^ pid0;
    int m1 = ((_pad2 & 0xFF) - mask) < 0 ? (_pad2 & 0xFF) - mask + 256 : ((_pad2 & 0xFF) - mask);
    int m2 = (((_pad2 & 0xFFFF) >>> 8) - mask) < 0 ? (((_pad2 & 0xFFFF) >>> 8) - mask) + 256 : (((_pad2 & 0xFFFF) >>> 8) - mask);

    for (int _lang = 0; _lang < key.length; _lang++) {
      int _add = _lang % 2;
      key[_lang] ^= _add == 0 ? m1 : m2;

      if (_add == 0) m1 = (((m1 >>> 3) | (m1 << 5)) ^ (int) key[_lang]) & 0xff;
      else m2 = (((m2 >>> 3) | (m2 << 5)) ^ (int) key[_lang]) & 0xff;
    }
    newString = new String(key);
    decodedCache[i] = newString.intern();
    return decodedCache[i];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
