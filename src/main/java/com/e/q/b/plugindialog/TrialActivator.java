package com.e.q.b.plugindialog;

import com.vendor.common.license.ErrorDetails;
import com.vendor.ide.licensing.AppContext;
import com.vendor.ide.licensing.AppSettings;
import com.vendor.ide.licensing.ConfigUtil;
import com.vendor.ide.licensing.LicenseException;
import com.vendor.ide.licensing.LicenseItem;
import com.e.q.b.auth.LicenseDetails;
import com.e.q.b.auth.LoginKind;
import com.e.q.b.auth.ProductRequest;
import com.e.q.b.auth.SessionLicense;
import com.e.q.b.auth.TrialLicense;
import com.e.q.b.consent.LoginFlow;
import com.e.q.b.consent.LoginSession;
import com.e.q.b.consent.LoginState;
import com.vendor.ide.licensing.usage.DialogAction;
import com.vendor.ide.licensing.usage.DialogLinkKey;
import com.vendor.ide.licensing.usage.FailureReason;
import com.vendor.ide.licensing.usage.LicenseStore;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

public class TrialActivator {
  private static final Logger LOG;
  private final List<Consumer<String>> listeners = new ArrayList<>();
  @NotNull
  private final LicenseHost host;
  @NotNull
  private final LoginFlow session;
  @NotNull
  private final LicenseStore licenseStore;
  @NotNull
  private final Runnable onComplete;
  private static final String[] encodedStrings;
  private static final String[] stringCache;
  
  public TrialActivator(@NotNull LicenseHost host, @NotNull LicenseStore licenseStore, @NotNull Runnable onComplete) {
    if (host == null) reportNull(0); 
    if (licenseStore == null) reportNull(1); 
    if (onComplete == null) reportNull(2); 
    this.host = host;
    this.session = new LoginSession(host.getSessionContext(), LoginKind.OTHER);
    this.onComplete = onComplete;
    this.licenseStore = licenseStore;
  }
  
  @NlsSafe
  @NotNull
  public String getProductName() {
    String name = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
    if (name == null) reportNull(3); 
    return name;
  }
  
  @NotNull
  public String getVersion() {
    String version = ApplicationInfoImpl.getShadowInstance().getVersionName();
    if (version == null) reportNull(4); 
    return version;
  }
  
  public void openBuyPage(byte keyPrefix, long key) {
    this.licenseStore.logLinkClicked(((long) keyPrefix << 56 | key << 8 >>> 8) ^ 0x4d5e32a196d6L, DialogLinkKey.StartTrialDialogLink);
    BrowserUtil.browse(AppContext.getInstance().getUrls().getLinkUrl(this.host.getSettings(), false));
  }
  
  public void activateTrial(Runnable beforeExecution, long key, Runnable onDialogFinish) {
    long storeKey = key ^ 0x3807f5ed8c64L;
    long callKey = key ^ 0x7693bcb95b6fL;
    this.licenseStore.logTrialRequested(storeKey);
    beforeExecution.run();
    runInBackground(
        () -> loadActivation(0x7b38a01a72a6L ^ 0x317f0d2e2b88L), 
        (Consumer<ActivationResult>) result -> {
          long resultKey = 134989024776331L;
          long failureKey = resultKey ^ 0x6cdbcb0dc1aL;
          long pageKey = resultKey ^ 0x2f022927afcfL;
          String[] flags = NotificationHelper.getSessionStrings();
          if (flags == null)
            return; 
          if (result.license == null) {
            LOG.error(decodeString(-1797362910 - -18054, 1797362910 - (char) -27846, (int) resultKey));
            notifyListeners(failureKey, ConfigUtil.message(decodeString(-1797362910 - -18055, 1797362910 - 31628, (int) resultKey)), FailureReason.Other);
            return;
          } 
          try {
            this.host.applyLicense(this.host.getSettings(), result.details);
            this.onComplete.run();
            openActivationPage(pageKey);
            this.host.setActive(false);
          } catch (Exception ex) {
            LOG.error(ex);
            notifyListeners(failureKey, ex.getMessage(), FailureReason.Other);
            return;
          } finally {
            onDialogFinish.run();
          } 
        },
        callKey, 
        (Consumer<Exception>) failure -> {
          long failureKey = 0x7eeb3e295a3dL ^ 0x2e3164756acL;
          String[] flags = NotificationHelper.getSessionStrings();
          LOG.error(failure);
          String message = failure.getMessage();
          boolean notSupported;
          if (flags == null) {
            notSupported = failure instanceof LicenseException;
          } else {
            if (failure instanceof LicenseException && !StringUtil.isEmpty(((LicenseException)failure).getDisplayMessage()))
              message = ((LicenseException)failure).getDisplayMessage();  
            notSupported = failure instanceof NotSupportedException;
          } 
          FailureReason reason = notSupported ? FailureReason.TrialNotSupported : FailureReason.Other;
          notifyListeners(failureKey, message, reason);
          onDialogFinish.run();
        });
  }
  
  private void openActivationPage(long key) {
    long linkKey = key ^ 0x1365eaa067aeL;
    AppContext ideApp = AppContext.getInstance();
    String[] flags = NotificationHelper.getSessionStrings();
    String ideVersion = Integer.toString(ideApp.getIdeInfo().getBuildNumber());
    AppSettings settings = this.host.getSettings();
    String licenseId = (flags != null && settings == null) ? null : settings.getLicenseId();
    String productCode = this.session.getProduct().getCode();
    String uri = ideApp.getUrls().getActivationUrls().getUrl(licenseId, linkKey, ideVersion, productCode);
    if (flags != null && 
      uri == null)
      return; 
    BrowserUtil.browse(uri);
  }
  
  public void resetLicense(long key) {
    long storeKey = key ^ 0x1438632ee2ebL;
    this.licenseStore.logReset((byte) (storeKey >>> 56), storeKey << 8 >>> 8);
    this.onComplete.run();
  }
  
  public void openProxySettings(byte keyPrefix, long key, JComponent panel) {
    long storeKey = ((long) keyPrefix << 56 | key << 8 >>> 8) ^ 0x52faa5fe0949L;
    this.licenseStore.logDialogAction((byte) (storeKey >>> 56), storeKey << 8 >>> 8, DialogAction.StartTrialDialog);
    HttpConfigurable.editConfigurable(panel);
  }
  
  public void addListener(Consumer listener, long key) {
    this.listeners.add(listener);
  }
  
  private ActivationResult loadActivation(long key) throws LicenseException {
    long sessionKey = key ^ 0x5d676f3298d7L;
    long trialKey = key ^ 0x67051c54cff1L;
    String[] flags = NotificationHelper.getFlags();
    if (flags != null && this.session.getState() == LoginState.LOGGED_IN) {
      SessionLicense sessionLicense = findSessionLicense(sessionKey, this.host);
      if (sessionLicense == null)
        throw new NotSupportedException(ConfigUtil.message(decodeString(-1389079860 - 6845, 1389079860 + 19155, (int) key), new Object[0])); 
      ProductInfo product = this.session.getProduct();
      List list = Collections.emptyList();
      sessionLicense.setRequest(new ProductRequest(product, true, list));
      LicenseDetails details = sessionLicense.getDetails();
      return new ActivationResult(sessionLicense, details);
    } 
    TrialLicense trialLicense = findTrialLicense(trialKey, this.host);
    if (flags != null) {
      if (trialLicense == null)
        throw new NotSupportedException(ConfigUtil.message(decodeString(-1389079860 - 6846, -1389079860 - -9188, (int) key), new Object[0]));
      trialLicense.setTrialTerm(trialLicense.getDefaultTrialTerm());
    }
    ErrorDetails details = trialLicense.getDetails();
    return new ActivationResult(trialLicense, details);
  }
  
  private void notifyListeners(long key, String message, FailureReason reason) {
    this.licenseStore.logFailure(reason, key ^ 0x2fdbdb15f2c2L);
    this.listeners.forEach(listener -> listener.accept(message));
  }
  
  private static SessionLicense findSessionLicense(long key, LicenseHost host) {
    return (SessionLicense) host.getLicenses(host.getSettings()).stream()
        .filter((Predicate<LicenseItem>) item -> item instanceof SessionLicense)
        .map((Function<LicenseItem, SessionLicense>) item -> (SessionLicense) item)
        .findFirst()
        .orElse(null);
  }
  
  private static TrialLicense findTrialLicense(long key, LicenseHost host) {
    return (TrialLicense) host.getLicenses(host.getSettings()).stream()
        .filter((Predicate<LicenseItem>) item -> item instanceof TrialLicense)
        .map((Function<LicenseItem, TrialLicense>) item -> (TrialLicense) item)
        .findFirst()
        .orElse(null);
  }
  
  private static void runInBackground(Callable func, Consumer onResult, long key, Consumer onError) {
    Application application = ApplicationManager.getApplication();
    application.executeOnPooledThread(() -> {
          try {
            Object result = func.call();
            SwingUtilities.invokeLater(() -> onResult.accept(result));
          } catch (Exception ex) {
            SwingUtilities.invokeLater(() -> onError.accept(ex));
          } 
        });
  }
  
  // Reports a null @NotNull argument (0-2) or a null return value (3-4).
  private static void reportNull(int i) {
    long key = 94089400761022L;
    String[] flags = NotificationHelper.getSessionStrings();
    String format;
    switch (i) {
      case 3:
      case 4:
        format = decodeString(-447735120 + -(char) -16617, -447866190 - -(char) -1592, (int) key);
        break;
      default:
        format = decodeString(-447735120 + -(char) -16618, -447735120 + -(char) -12940, (int) key);
        break;
    }
    int argCount = (flags == null) ? i : ((i == 3 || i == 4) ? 2 : 3);
    Object[] args = new Object[argCount];
    if (flags != null) {
      switch (i) {
        case 1:
          args[0] = decodeString(-447735120 + -(char) -16615, -447866190 - -(char) -6714, (int) key);
          break;
        case 2:
          args[0] = decodeString(-447735120 + -(char) -16614, 447735120 + (char) -25399, (int) key);
          break;
        case 3:
        case 4:
          args[0] = decodeString(-447735120 + -(char) -16613, 447866190 - (char) -1125, (int) key);
          break;
        default:
          args[0] = decodeString(-447735120 + -(char) -16616, 447866190 - (char) -867, (int) key);
          break;
      }
    }
    // Without flags the earlier cases fall through to the later ones.
    switch (i) {
      default:
        args[1] = decodeString(-447735120 + -(char) -16612, -447735120 + -(char) -9556, (int) key);
        if (flags != null)
          break;
      case 3:
        args[1] = decodeString(-447735120 + -(char) -16611, -447735120 + -(char) -9207, (int) key);
        if (flags != null)
          break;
      case 4:
        args[1] = decodeString(-447735120 + -(char) -16610, -447735120 + -(char) -8157, (int) key);
    }
    switch (i) {
      case 3:
      case 4:
        break;
      default:
        args[2] = decodeString(-447735120 + -(char) -16609, 447735120 + (char) -9002, (int) key);
        break;
    }
    String message = String.format(format, args);
    switch (i) {
      case 3:
      case 4:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    } 
  }
  
  // Unpacks the two groups of encrypted constants into encodedStrings.
  static {
    long key = 45419481666477L;
    String[] strings = new String[15];
    int strCount = 0;
    String s = "";
    int length = s.length();
    char chunkLength = '\u0016';
    int pos = -1;
    int groupKey = 64;
    boolean secondGroup = false;
    while (true) {
      pos++;
      char[] chars = s.substring(pos, pos + chunkLength).toCharArray();
      int ci = 0;
      do {
        int mask;
        switch (ci % 7) {
          case 0:
            mask = 23;
            break;
          case 1:
            mask = 9;
            break;
          case 2:
            mask = 121;
            break;
          case 3:
            mask = 55;
            break;
          case 4:
            mask = 102;
            break;
          case 5:
            mask = 74;
            break;
          default:
            mask = 73;
            break;
        }
        chars[ci] = (char) (chars[ci] ^ (groupKey ^ mask));
        ci++;
      } while (ci < chars.length);
      strings[strCount++] = new String(chars).intern();
      if ((pos += chunkLength) < length) {
        chunkLength = s.charAt(pos);
        continue;
      }
      if (secondGroup)
        break;
      s = "";
      length = s.length();
      chunkLength = '\u000f';
      pos = -1;
      groupKey = 84;
      secondGroup = true;
    } 
    encodedStrings = strings;
    stringCache = new String[15];
    LOG = Logger.getInstance(decodeString(202503150 + 32410, 202503150 + 25019, (int) key));
  }
  
  // Decrypts the constant selected by the arguments and caches it.
  private static String decodeString(int i, int seed, int key) {
    i ^= key;
    i ^= 0x6121;
    i &= 0xFFFF;
    if (stringCache[i] == null) {
      char[] b = encodedStrings[i].toCharArray();
      int offset = 0;
      switch (b[0] & 0xFF)
      { case 0:
          offset = 19;
          break;
        case 1:
          offset = 190;
          break;
        case 2:
          offset = 233;
          break;
        case 3:
          offset = 16;
          break;
        case 4:
          offset = 195;
          break;
        case 5:
          offset = 186;
          break;
        case 6:
          offset = 250;
          break;
        case 7:
          offset = 145;
          break;
        case 8:
          offset = 170;
          break;
        case 9:
          offset = 23;
          break;
        case 10:
          offset = 38;
          break;
        case 11:
          offset = 94;
          break;
        case 12:
          offset = 117;
          break;
        case 13:
          offset = 164;
          break;
        case 14:
          offset = 61;
          break;
        case 15:
          offset = 188;
          break;
        case 16:
          offset = 28;
          break;
        case 17:
          offset = 98;
          break;
        case 18:
          offset = 239;
          break;
        case 19:
          offset = 13;
          break;
        case 20:
          offset = 122;
          break;
        case 21:
          offset = 112;
          break;
        case 22:
          offset = 200;
          break;
        case 23:
          offset = 71;
          break;
        case 24:
          offset = 15;
          break;
        case 25:
          offset = 56;
          break;
        case 26:
          offset = 235;
          break;
        case 27:
          offset = 17;
          break;
        case 28:
          offset = 173;
          break;
        case 29:
          offset = 39;
          break;
        case 30:
          offset = 29;
          break;
        case 31:
          offset = 158;
          break;
        case 32:
          offset = 100;
          break;
        case 33:
          offset = 238;
          break;
        case 34:
          offset = 187;
          break;
        case 35:
          offset = 205;
          break;
        case 36:
          offset = 70;
          break;
        case 37:
          offset = 116;
          break;
        case 38:
          offset = 139;
          break;
        case 39:
          offset = 189;
          break;
        case 40:
          offset = 180;
          break;
        case 41:
          offset = 171;
          break;
        case 42:
          offset = 228;
          break;
        case 43:
          offset = 123;
          break;
        case 44:
          offset = 253;
          break;
        case 45:
          offset = 156;
          break;
        case 46:
          offset = 127;
          break;
        case 47:
          offset = 216;
          break;
        case 48:
          offset = 177;
          break;
        case 49:
          offset = 69;
          break;
        case 50:
          offset = 43;
          break;
        case 51:
          offset = 165;
          break;
        case 52:
          offset = 124;
          break;
        case 53:
          offset = 251;
          break;
        case 54:
          offset = 36;
          break;
        case 55:
          offset = 121;
          break;
        case 56:
          offset = 42;
          break;
        case 57:
          offset = 24;
          break;
        case 58:
          offset = 148;
          break;
        case 59:
          offset = 75;
          break;
        case 60:
          offset = 181;
          break;
        case 61:
          offset = 225;
          break;
        case 62:
          offset = 37;
          break;
        case 63:
          offset = 103;
          break;
        case 64:
          offset = 132;
          break;
        case 65:
          offset = 217;
          break;
        case 66:
          offset = 211;
          break;
        case 67:
          offset = 106;
          break;
        case 68:
          offset = 184;
          break;
        case 69:
          offset = 90;
          break;
        case 70:
          offset = 34;
          break;
        case 71:
          offset = 192;
          break;
        case 72:
          offset = 223;
          break;
        case 73:
          offset = 59;
          break;
        case 74:
          offset = 114;
          break;
        case 75:
          offset = 85;
          break;
        case 76:
          offset = 203;
          break;
        case 77:
          offset = 150;
          break;
        case 78:
          offset = 131;
          break;
        case 79:
          offset = 221;
          break;
        case 80:
          offset = 113;
          break;
        case 81:
          offset = 31;
          break;
        case 82:
          offset = 252;
          break;
        case 83:
          offset = 79;
          break;
        case 84:
          offset = 209;
          break;
        case 85:
          offset = 84;
          break;
        case 86:
          offset = 48;
          break;
        case 87:
          offset = 82;
          break;
        case 88:
          offset = 52;
          break;
        case 89:
          offset = 125;
          break;
        case 90:
          offset = 152;
          break;
        case 91:
          offset = 93;
          break;
        case 92:
          offset = 27;
          break;
        case 93:
          offset = 64;
          break;
        case 94:
          offset = 246;
          break;
        case 95:
          offset = 105;
          break;
        case 96:
          offset = 149;
          break;
        case 97:
          offset = 66;
          break;
        case 98:
          offset = 5;
          break;
        case 99:
          offset = 25;
          break;
        case 100:
          offset = 96;
          break;
        case 101:
          offset = 191;
          break;
        case 102:
          offset = 249;
          break;
        case 103:
          offset = 227;
          break;
        case 104:
          offset = 137;
          break;
        case 105:
          offset = 176;
          break;
        case 106:
          offset = 26;
          break;
        case 107:
          offset = 129;
          break;
        case 108:
          offset = 76;
          break;
        case 109:
          offset = 50;
          break;
        case 110:
          offset = 111;
          break;
        case 111:
          offset = 169;
          break;
        case 112:
          offset = 14;
          break;
        case 113:
          offset = 57;
          break;
        case 114:
          offset = 97;
          break;
        case 115:
          offset = 167;
          break;
        case 116:
          offset = 46;
          break;
        case 117:
          offset = 130;
          break;
        case 118:
          offset = 247;
          break;
        case 119:
          offset = 237;
          break;
        case 120:
          offset = 182;
          break;
        case 121:
          offset = 175;
          break;
        case 122:
          offset = 244;
          break;
        case 123:
          offset = 80;
          break;
        case 124:
          offset = 224;
          break;
        case 125:
          offset = 193;
          break;
        case 126:
          offset = 73;
          break;
        case 127:
          offset = 33;
          break;
        case 128:
          offset = 47;
          break;
        case 129:
          offset = 183;
          break;
        case 130:
          offset = 172;
          break;
        case 131:
          offset = 206;
          break;
        case 132:
          offset = 1;
          break;
        case 133:
          offset = 108;
          break;
        case 134:
          offset = 88;
          break;
        case 135:
          offset = 198;
          break;
        case 136:
          offset = 91;
          break;
        case 137:
          offset = 63;
          break;
        case 138:
          offset = 51;
          break;
        case 139:
          offset = 60;
          break;
        case 140:
          offset = 22;
          break;
        case 141:
          offset = 230;
          break;
        case 142:
          offset = 10;
          break;
        case 143:
          offset = 133;
          break;
        case 144:
          offset = 241;
          break;
        case 145:
          offset = 45;
          break;
        case 146:
          offset = 74;
          break;
        case 147:
          offset = 81;
          break;
        case 148:
          offset = 110;
          break;
        case 149:
          offset = 67;
          break;
        case 150:
          offset = 143;
          break;
        case 151:
          offset = 166;
          break;
        case 152:
          offset = 153;
          break;
        case 153:
          offset = 160;
          break;
        case 154:
          offset = 68;
          break;
        case 155:
          offset = 55;
          break;
        case 156:
          offset = 35;
          break;
        case 157:
          offset = 141;
          break;
        case 158:
          offset = 179;
          break;
        case 159:
          offset = 194;
          break;
        case 160:
          offset = 240;
          break;
        case 161:
          offset = 219;
          break;
        case 162:
          offset = 248;
          break;
        case 163:
          offset = 142;
          break;
        case 164:
          offset = 185;
          break;
        case 165:
          offset = 212;
          break;
        case 166:
          offset = 87;
          break;
        case 167:
          offset = 58;
          break;
        case 168:
          offset = 92;
          break;
        case 169:
          offset = 134;
          break;
        case 170:
          offset = 21;
          break;
        case 171:
          offset = 207;
          break;
        case 172:
          offset = 83;
          break;
        case 173:
          offset = 89;
          break;
        case 174:
          offset = 236;
          break;
        case 175:
          offset = 136;
          break;
        case 176:
          offset = 155;
          break;
        case 177:
          offset = 157;
          break;
        case 178:
          offset = 95;
          break;
        case 179:
          offset = 218;
          break;
        case 180:
          offset = 215;
          break;
        case 181:
          offset = 255;
          break;
        case 182:
          offset = 72;
          break;
        case 183:
          offset = 197;
          break;
        case 184:
          offset = 7;
          break;
        case 185:
          offset = 168;
          break;
        case 186:
          offset = 254;
          break;
        case 187:
          offset = 226;
          break;
        case 188:
          offset = 65;
          break;
        case 189:
          offset = 107;
          break;
        case 190:
          offset = 196;
          break;
        case 191:
          offset = 118;
          break;
        case 192:
          offset = 4;
          break;
        case 193:
          offset = 2;
          break;
        case 194:
          offset = 242;
          break;
        case 195:
          offset = 140;
          break;
        case 196:
          offset = 138;
          break;
        case 197:
          offset = 154;
          break;
        case 198:
          offset = 6;
          break;
        case 199:
          offset = 126;
          break;
        case 200:
          offset = 8;
          break;
        case 201:
          offset = 222;
          break;
        case 202:
          offset = 234;
          break;
        case 203:
          offset = 214;
          break;
        case 204:
          offset = 245;
          break;
        case 205:
          offset = 174;
          break;
        case 206:
          offset = 229;
          break;
        case 207:
          offset = 30;
          break;
        case 208:
          offset = 86;
          break;
        case 209:
          offset = 102;
          break;
        case 210:
          offset = 41;
          break;
        case 211:
          offset = 128;
          break;
        case 212:
          offset = 159;
          break;
        case 213:
          offset = 32;
          break;
        case 214:
          offset = 243;
          break;
        case 215:
          offset = 202;
          break;
        case 216:
          offset = 161;
          break;
        case 217:
          offset = 20;
          break;
        case 218:
          offset = 144;
          break;
        case 219:
          offset = 3;
          break;
        case 220:
          offset = 40;
          break;
        case 221:
          offset = 135;
          break;
        case 222:
          offset = 208;
          break;
        case 223:
          offset = 162;
          break;
        case 224:
          offset = 0;
          break;
        case 225:
          offset = 9;
          break;
        case 226:
          offset = 49;
          break;
        case 227:
          offset = 101;
          break;
        case 228:
          offset = 44;
          break;
        case 229:
          offset = 151;
          break;
        case 230:
          offset = 147;
          break;
        case 231:
          offset = 62;
          break;
        case 232:
          offset = 12;
          break;
        case 233:
          offset = 18;
          break;
        case 234:
          offset = 109;
          break;
        case 235:
          offset = 163;
          break;
        case 236:
          offset = 213;
          break;
        case 237:
          offset = 201;
          break;
        case 238:
          offset = 178;
          break;
        case 239:
          offset = 146;
          break;
        case 240:
          offset = 120;
          break;
        case 241:
          offset = 99;
          break;
        case 242:
          offset = 115;
          break;
        case 243:
          offset = 232;
          break;
        case 244:
          offset = 231;
          break;
        case 245:
          offset = 77;
          break;
        case 246:
          offset = 210;
          break;
        case 247:
          offset = 204;
          break;
        case 248:
          offset = 78;
          break;
        case 249:
          offset = 199;
          break;
        case 250:
          offset = 220;
          break;
        case 251:
          offset = 119;
          break;
        case 252:
          offset = 54;
          break;
        case 253:
          offset = 53;
          break;
        case 254:
          offset = 11;
          break;
        default:
          offset = 104;
          break; }
      seed ^= key;
      int l = (seed & 0xFF) - offset;
      if (l < 0)
        l += 256;
      int k = ((seed & 0xFFFF) >>> 8) - offset;
      if (k < 0)
        k += 256;
      int p = 0;
      while (p < b.length) {
        if (p % 2 == 0) {
          b[p] = (char)(b[p] ^ l);
          l = ((l >>> 3 | l << 5) ^ b[p]) & 0xFF;
        } else {
          b[p] = (char)(b[p] ^ k);
          k = ((k >>> 3 | k << 5) ^ b[p]) & 0xFF;
        } 
        p++;
      } 
      stringCache[i] = new String(b).intern();
    } 
    return stringCache[i];
  }
}
