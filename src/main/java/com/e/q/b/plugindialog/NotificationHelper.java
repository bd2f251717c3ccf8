package com.e.q.b.plugindialog;

import com.plugin.core.common.DeferredFactory;
import com.e.q.b.auth.ActionEntry;
import com.plugin.core.common.auth.MethodResolver;
import com.e.q.b.auth.NotificationLevel;
import com.e.q.b.auth.NotificationSpec;
import com.jetbrains.auth.http.t;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.BrowserUtil;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsConfiguration;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class NotificationHelper {
    private static String[] sessionStrings;
    private static final String[] STRINGS;
    private static final String[] DECODED;

    // Unpacks the two embedded string blobs: each chunk is length-prefixed and XOR-masked.
    static {
        String[] decoded = new String[21];
        int count = 0;
        setSessionStrings(new String[3]);
        String blob = "";
        int blobLength = "".length();
        char chunkLength = '\u000b';
        int position = -1;
        int salt = 61;
        boolean secondBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 77;
                        break;
                    case 1:
                        mask = 76;
                        break;
                    case 2:
                        mask = 67;
                        break;
                    case 3:
                        mask = 11;
                        break;
                    case 4:
                        mask = 123;
                        break;
                    case 5:
                        mask = 84;
                        break;
                    default:
                        mask = 2;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (salt ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            secondBlob = true;
            blob = "";
            blobLength = "".length();
            chunkLength = '\'';
            position = -1;
            salt = 101;
        }
        STRINGS = decoded;
        DECODED = new String[21];
    }

    public static void applyFocusTraversalKeys(JTextArea area, long key) {
        Set forwardKeys = (Set) call(6231097058496155067L, key, null, MethodResolver.args(KeyStroke.getKeyStroke(
                decode(-1878495240 + -(char) -7820, 1878495240 + (char) -13429, (int) key))));
        area.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
        Set backwardKeys = (Set) call(6231097058496155067L, key, null, MethodResolver.args(KeyStroke.getKeyStroke(
                decode(-1878495240 + -(char) -7821, -1878495240 + -(char) -13854, (int) key))));
        area.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    }

    public static void notifyWithActions(@NlsContexts.NotificationTitle String title,
            long key, @NlsContexts.NotificationContent String content,
            NotificationType type) {
        NotificationSpec spec = parseNotification(key ^ 0x27fde98a942bL, title, content);
        if (spec == null) {
            doNotification(title, content, type, notification -> notification);
            return;
        }
        NotificationLevel level = spec.getLevel();
        String specTitle = spec.getTitle();
        String specContent = spec.getContent();
        NotificationType notificationType = level != null ? level.toNotificationType() : type;
        doNotification(specTitle, specContent, notificationType, notification -> {
            long actionsKey = 48331785132003L;
            Collection actions = spec.getActions();
            Iterator iterator = (Iterator) call(6328145555296750571L, actionsKey, actions, MethodResolver.noArgs());
            while ((Boolean) call(6326555430474558716L, actionsKey, iterator, MethodResolver.noArgs())) {
                ActionEntry action = (ActionEntry) call(6326631929461065752L, actionsKey, iterator,
                        MethodResolver.noArgs());
                notification.addAction(NotificationAction.createSimple(() -> action.getText(),
                        () -> BrowserUtil.browse(action.getUrl())));
            }
            return notification;
        });
    }

    private static NotificationSpec parseNotification(long key,
            @NlsContexts.NotificationTitle String title, String xml) {
        try {
            Element element = JDOMUtil.load(xml);
            if (decode(1812042750 - 3762, -1812042750 - 25018, (int) key).equals(element.getName())) {
                Namespace ns = element.getNamespace();
                String itemText = element.getChildText(decode(1812042750 - 3761, 1812042750 + 26955, (int) key), ns);
                if (itemText == null) {
                    return null;
                }
                String contentText = element.getChildText(decode(1812042750 - 3764, 1812042750 + 11513, (int) key), ns);
                String typeText = element.getChildText(decode(1812042750 - 3763, -1812042750 - 5078, (int) key), ns);
                NotificationLevel level;
                if (decode(1812042750 - 3766, -1812042750 - 15735, (int) key).equals(typeText)) {
                    level = NotificationLevel.ERR;
                } else if (decode(1812042750 - 3765, 1812042750 - 1853, (int) key).equals(typeText)) {
                    level = NotificationLevel.WARN;
                } else if (decode(1812042750 - 3768, 1812042750 + 24826, (int) key).equals(typeText)) {
                    level = NotificationLevel.INFO;
                } else {
                    level = null;
                }
                Element linkElem = element.getChild(decode(1812042750 - 3767, 1812042750 + 15552, (int) key), ns);
                List activities;
                if (linkElem != null) {
                    activities = new ArrayList<>();
                    List children = linkElem.getChildren(decode(1812042750 - 3770, -1812042750 - 24803, (int) key), ns);
                    Iterator iterator = (Iterator) call(6755581838743993232L, key, children, MethodResolver.noArgs());
                    while ((Boolean) call(6763023173100054251L, key, iterator, MethodResolver.noArgs())) {
                        Element activityElem = (Element) call(6763231411650937359L, key, iterator,
                                MethodResolver.noArgs());
                        String activityTitle = activityElem.getChildText(
                                decode(1812042750 - 3769, 1812042750 + 26724, (int) key), ns);
                        if (activityTitle == null) {
                            continue;
                        }
                        String activityUrl = activityElem.getChildText(
                                decode(1812042750 - 3772, 1812042750 + 1980, (int) key), ns);
                        if (activityUrl != null) {
                            call(6752680370814966807L, key, activities,
                                    MethodResolver.args(new ActionLink(activityTitle, activityUrl)));
                        }
                    }
                } else {
                    activities = (List) call(6752498205531894157L, key, null, MethodResolver.noArgs());
                }
                return new ParsedNotification(level, contentText, title, itemText, activities);
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    public static void doNotification(@NlsContexts.NotificationTitle String title,
            @NlsContexts.NotificationContent String content, NotificationType type,
            Function<? super Notification, ? extends Notification> configure) {
        runWhenAppLoaded(application -> {
            long key = 18218199440969L;
            String detail = decode(1051836750 - 14928, 1051836750 + 12859, (int) key);
            NotificationsConfiguration.getNotificationsConfiguration()
                    .register(decode(1051836750 - 14929, 1051836750 - 6983, (int) key),
                            NotificationDisplayType.STICKY_BALLOON);
            Notification notification = (Notification) call(6808414644459449048L, key, configure,
                    MethodResolver.args(new PluginNotification(decode(1051836750 - 14929, 1051836750 - 6983, (int) key),
                            title, content, type, detail)));
            Notifications.Bus.notify(notification);
        });
    }

    public static void whenAppReady(Consumer<? super ApiClient> consumer, Runnable runnable) {
        runWhenAppLoaded(new ConsumerTask(consumer, runnable));
    }

    public static void runWhenAppLoaded(@NotNull AppCallback body) {
        SwingUtilities.invokeLater(() -> {
            long key = 0x628f3a96cf00L ^ 0x790c4eef026dL;
            Application app = ApplicationManager.getApplication();
            if (app == null || !LoadingState.APP_READY.isOccurred()) {
                DeferredFactory.runLater(3000L, key, () -> {
                    runWhenAppLoaded(body);
                });
            } else if (app.isDisposed()) {
                body.onDisposed();
            } else {
                body.onReady(app);
            }
        });
    }

    public static void runInBackground(@NotNull Runnable runnable, long key) {
        if (!LoadingState.APP_READY.isOccurred() || ApplicationManager.getApplication() == null) {
            call(-8247252215922722590L, key, AppExecutorUtil.getAppScheduledExecutorService(),
                    MethodResolver.args((Runnable) () -> runInBackground(runnable, 0x502238a43e58L ^ 0x5ee8038b3e2L),
                            3000L, TimeUnit.MILLISECONDS));
        } else {
            call(-8246145217636554115L, key, AppExecutorUtil.getAppExecutorService(), MethodResolver.args(runnable));
        }
    }

    public static void runOnAppStart(@NotNull Runnable runnable, long key) {
        long retryKey = key ^ 0x2b0539581fc6L;
        if (!LoadingState.APP_READY.isOccurred() || ApplicationManager.getApplication() == null) {
            DeferredFactory.runLater(3000L, retryKey, () -> {
                runOnAppStart(runnable, 0x51daba83c4e0L ^ 0x615cf7a2164bL);
            });
            return;
        }
        Application app = ApplicationManager.getApplication();
        if (app.isDisposed()) {
            runnable.run();
        } else {
            app.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new AppStartListener(runnable));
        }
    }

    public static boolean runOnEdtUnlessModal(long key, Runnable body) {
        t runInModal = new t<>(Boolean.TRUE);
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            long refKey = 18541167479121L;
            Application app = ApplicationManager.getApplication();
            if (app == null || !ModalityState.current().dominates(ModalityState.nonModal())) {
                body.run();
                return;
            }
            call(-8568511464560835469L, refKey, runInModal, MethodResolver.args(Boolean.FALSE));
        });
        return (Boolean) call(-4269874860653823388L, key, runInModal, MethodResolver.noArgs());
    }

    public static void setSessionStrings(String[] strings) {
        NotificationHelper.sessionStrings = strings;
    }

    public static String[] getSessionStrings() {
        return sessionStrings;
    }

    // Resolves the method after the arguments are built, invokes it and rethrows what the target throws.
    private static Object call(long methodId, long key, Object target, Object[] args) {
        try {
            Method method = MethodResolver.resolve(methodId, key);
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Decrypts an embedded string once and caches it.
    private static String decode(int id, int seed, int key) {
        int index = (id ^ key ^ 0xffffd8ba) & 0xffff;
        if (DECODED[index] == null) {
            char[] chars = STRINGS[index].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 2; break;
                case 1: offset = 234; break;
                case 2: offset = 98; break;
                case 3: offset = 60; break;
                case 4: offset = 232; break;
                case 5: offset = 51; break;
                case 6: offset = 204; break;
                case 7: offset = 196; break;
                case 8: offset = 117; break;
                case 9: offset = 145; break;
                case 10: offset = 247; break;
                case 11: offset = 254; break;
                case 12: offset = 52; break;
                case 13: offset = 225; break;
                case 14: offset = 137; break;
                case 15: offset = 38; break;
                case 16: offset = 0; break;
                case 17: offset = 70; break;
                case 18: offset = 44; break;
                case 19: offset = 63; break;
                case 20: offset = 228; break;
                case 21: offset = 1; break;
                case 22: offset = 244; break;
                case 23: offset = 106; break;
                case 24: offset = 136; break;
                case 25: offset = 178; break;
                case 26: offset = 13; break;
                case 27: offset = 189; break;
                case 28: offset = 134; break;
                case 29: offset = 139; break;
                case 30: offset = 148; break;
                case 31: offset = 141; break;
                case 32: offset = 237; break;
                case 33: offset = 88; break;
                case 34: offset = 118; break;
                case 35: offset = 113; break;
                case 36: offset = 243; break;
                case 37: offset = 211; break;
                case 38: offset = 20; break;
                case 39: offset = 165; break;
                case 40: offset = 18; break;
                case 41: offset = 203; break;
                case 42: offset = 235; break;
                case 43: offset = 183; break;
                case 44: offset = 114; break;
                case 45: offset = 74; break;
                case 46: offset = 94; break;
                case 47: offset = 159; break;
                case 48: offset = 7; break;
                case 49: offset = 222; break;
                case 50: offset = 146; break;
                case 51: offset = 36; break;
                case 52: offset = 82; break;
                case 53: offset = 100; break;
                case 54: offset = 78; break;
                case 55: offset = 61; break;
                case 56: offset = 69; break;
                case 57: offset = 66; break;
                case 58: offset = 56; break;
                case 59: offset = 40; break;
                case 60: offset = 246; break;
                case 61: offset = 217; break;
                case 62: offset = 185; break;
                case 63: offset = 27; break;
                case 64: offset = 79; break;
                case 65: offset = 187; break;
                case 66: offset = 131; break;
                case 67: offset = 86; break;
                case 68: offset = 213; break;
                case 69: offset = 104; break;
                case 70: offset = 248; break;
                case 71: offset = 129; break;
                case 72: offset = 215; break;
                case 73: offset = 195; break;
                case 74: offset = 92; break;
                case 75: offset = 25; break;
                case 76: offset = 168; break;
                case 77: offset = 26; break;
                case 78: offset = 19; break;
                case 79: offset = 238; break;
                case 80: offset = 174; break;
                case 81: offset = 46; break;
                case 82: offset = 112; break;
                case 83: offset = 231; break;
                case 84: offset = 212; break;
                case 85: offset = 127; break;
                case 86: offset = 239; break;
                case 87: offset = 97; break;
                case 88: offset = 199; break;
                case 89: offset = 108; break;
                case 90: offset = 180; break;
                case 91: offset = 240; break;
                case 92: offset = 3; break;
                case 93: offset = 23; break;
                case 94: offset = 163; break;
                case 95: offset = 173; break;
                case 96: offset = 197; break;
                case 97: offset = 157; break;
                case 98: offset = 101; break;
                case 99: offset = 221; break;
                case 100: offset = 122; break;
                case 101: offset = 241; break;
                case 102: offset = 126; break;
                case 103: offset = 255; break;
                case 104: offset = 109; break;
                case 105: offset = 192; break;
                case 106: offset = 89; break;
                case 107: offset = 8; break;
                case 108: offset = 49; break;
                case 109: offset = 190; break;
                case 110: offset = 85; break;
                case 111: offset = 107; break;
                case 112: offset = 90; break;
                case 113: offset = 11; break;
                case 114: offset = 6; break;
                case 115: offset = 210; break;
                case 116: offset = 193; break;
                case 117: offset = 119; break;
                case 118: offset = 162; break;
                case 119: offset = 102; break;
                case 120: offset = 9; break;
                case 121: offset = 164; break;
                case 122: offset = 242; break;
                case 123: offset = 73; break;
                case 124: offset = 142; break;
                case 125: offset = 150; break;
                case 126: offset = 47; break;
                case 127: offset = 223; break;
                case 128: offset = 48; break;
                case 129: offset = 80; break;
                case 130: offset = 120; break;
                case 131: offset = 230; break;
                case 132: offset = 152; break;
                case 133: offset = 216; break;
                case 134: offset = 68; break;
                case 135: offset = 12; break;
                case 136: offset = 198; break;
                case 137: offset = 87; break;
                case 138: offset = 30; break;
                case 139: offset = 115; break;
                case 140: offset = 166; break;
                case 141: offset = 34; break;
                case 142: offset = 252; break;
                case 143: offset = 33; break;
                case 144: offset = 105; break;
                case 145: offset = 37; break;
                case 146: offset = 249; break;
                case 147: offset = 72; break;
                case 148: offset = 58; break;
                case 149: offset = 103; break;
                case 150: offset = 14; break;
                case 151: offset = 95; break;
                case 152: offset = 194; break;
                case 153: offset = 133; break;
                case 154: offset = 176; break;
                case 155: offset = 43; break;
                case 156: offset = 41; break;
                case 157: offset = 251; break;
                case 158: offset = 140; break;
                case 159: offset = 188; break;
                case 160: offset = 236; break;
                case 161: offset = 205; break;
                case 162: offset = 208; break;
                case 163: offset = 96; break;
                case 164: offset = 245; break;
                case 165: offset = 202; break;
                case 166: offset = 227; break;
                case 167: offset = 130; break;
                case 168: offset = 207; break;
                case 169: offset = 229; break;
                case 170: offset = 24; break;
                case 171: offset = 151; break;
                case 172: offset = 83; break;
                case 173: offset = 224; break;
                case 174: offset = 10; break;
                case 175: offset = 67; break;
                case 176: offset = 170; break;
                case 177: offset = 42; break;
                case 178: offset = 135; break;
                case 179: offset = 206; break;
                case 180: offset = 155; break;
                case 181: offset = 161; break;
                case 182: offset = 16; break;
                case 183: offset = 138; break;
                case 184: offset = 156; break;
                case 185: offset = 132; break;
                case 186: offset = 125; break;
                case 187: offset = 172; break;
                case 188: offset = 65; break;
                case 189: offset = 62; break;
                case 190: offset = 123; break;
                case 191: offset = 35; break;
                case 192: offset = 71; break;
                case 193: offset = 181; break;
                case 194: offset = 21; break;
                case 195: offset = 54; break;
                case 196: offset = 4; break;
                case 197: offset = 39; break;
                case 198: offset = 28; break;
                case 199: offset = 154; break;
                case 200: offset = 218; break;
                case 201: offset = 160; break;
                case 202: offset = 169; break;
                case 203: offset = 226; break;
                case 204: offset = 17; break;
                case 205: offset = 124; break;
                case 206: offset = 22; break;
                case 207: offset = 77; break;
                case 208: offset = 253; break;
                case 209: offset = 99; break;
                case 210: offset = 201; break;
                case 211: offset = 143; break;
                case 212: offset = 31; break;
                case 213: offset = 32; break;
                case 214: offset = 144; break;
                case 215: offset = 149; break;
                case 216: offset = 171; break;
                case 217: offset = 250; break;
                case 218: offset = 209; break;
                case 219: offset = 15; break;
                case 220: offset = 84; break;
                case 221: offset = 147; break;
                case 222: offset = 175; break;
                case 223: offset = 76; break;
                case 224: offset = 158; break;
                case 225: offset = 220; break;
                case 226: offset = 64; break;
                case 227: offset = 29; break;
                case 228: offset = 167; break;
                case 229: offset = 128; break;
                case 230: offset = 75; break;
                case 231: offset = 191; break;
                case 232: offset = 57; break;
                case 233: offset = 116; break;
                case 234: offset = 59; break;
                case 235: offset = 93; break;
                case 236: offset = 233; break;
                case 237: offset = 184; break;
                case 238: offset = 5; break;
                case 239: offset = 219; break;
                case 240: offset = 53; break;
                case 241: offset = 186; break;
                case 242: offset = 45; break;
                case 243: offset = 200; break;
                case 244: offset = 55; break;
                case 245: offset = 110; break;
                case 246: offset = 91; break;
                case 247: offset = 179; break;
                case 248: offset = 111; break;
                case 249: offset = 153; break;
                case 250: offset = 81; break;
                case 251: offset = 121; break;
                case 252: offset = 50; break;
                case 253: offset = 214; break;
                case 254: offset = 182; break;
                default: offset = 177; break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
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
            DECODED[index] = new String(chars).intern();
        }
        return DECODED[index];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
