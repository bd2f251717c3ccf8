package com.e.q.b.plugindialog;

import com.plugin.common.status.LicenseStatus;
import com.e.q.b.auth.LoginKind;
import com.e.q.b.consent.LoginFlow;
import com.e.q.b.consent.LoginSession;
import com.plugin.ide.license.AppContext;
import com.plugin.ide.license.AppSettings;
import com.plugin.ide.license.ConfigUtil;
import com.plugin.ide.license.LicenseStorage;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PluginSelectionPanel extends JPanel implements Disposable {
    private static final String[] strings;
    private static final String[] stringCache;
    static final Color HIGHLIGHT_COLOR;
    static final Color PINK_COLOR;
    public static final int PANEL_WIDTH;
    static final AppSettings OTHER_SETTINGS;
    private final Map<AppSettings, JPanel> panelsByItem;
    private final SessionSource sessionSource;
    final JList<AppSettings> list;
    final LicenseHost host;
    final StatusCallback callback;
    private final Box detailBox = Box.createHorizontalBox();

    public PluginSelectionPanel(final byte keyHigh, final LicenseHost host, final StatusCallback callback, final long keyLow) {
        super(new BorderLayout());
        final long key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
        final long sourceKey = key ^ 0x745cab7e83a0L;
        final long addKey = key ^ 0x4d2e416612a2L;
        final long rendererKey = key ^ 0x15d76bc9611fL;
        final long listKey = key ^ 0x63ad0156dba8L;
        final long mapKey = key ^ 0x33617dce029fL;
        final long supportKey = key ^ 0x41915c5ecc0cL;
        final long refreshKey = key ^ 0x38b9b92301dcL;
        final long bindKey = key ^ 0x4bd034dae82fL;
        final long loginKey = key ^ 0x1c89f1e2d541L;

        this.host = host;
        this.callback = callback;
        this.sessionSource = new SessionSource((byte) (sourceKey >>> 56), sourceKey << 8 >>> 8, host);

        // The "other" entry is only offered when there are disabled paid plugins.
        if (!loadPlugins().isEmpty()) {
            this.sessionSource.addItem(OTHER_SETTINGS, addKey);
        }
        this.list = this.createList(this.sessionSource, new AppSettingsRenderer(host, rendererKey), listKey);

        final LoginFlow other = new LoginSession(host.getLoginContext(), LoginKind.OTHER);
        this.panelsByItem = this.buildPanelMap((byte) (mapKey >>> 56), mapKey << 8 >>> 8, host, other);

        final JBScrollPane scroll = new JBScrollPane(this.list);
        scroll.setBorder(null);
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        final SupportPanel support = new SupportPanel(supportKey, other);
        support.setOpaque(false);
        support.setBorder(JBUI.Borders.empty(10));

        final JPanel left = new JPanel(new BorderLayout());
        left.setBackground(UIUtil.getListBackground());
        left.add(scroll, decodeString(-498328140 - 8084, 498328140 + (char) -29906, (int) key));
        left.add(support, decodeString(-498328140 - 8083, -498328140 + -(char) -28829, (int) key));

        this.list.addListSelectionListener(e -> {
            final long listenerKey = 53241189577990L ^ 0x2d3902ec8de8L;
            final AppSettings app = this.list.getSelectedValue();
            if (app == null) {
                this.list.setSelectedIndex(0);
                return;
            }

            if (app == OTHER_SETTINGS) {
                this.buildOtherPanel((byte) (listenerKey >>> 56), listenerKey << 8 >>> 8);
                return;
            }
            this.showPanel(app);
        });

        this.detailBox.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));
        this.add(left, decodeString(-498328140 - 8082, 498328140 + (char) -31182, (int) key));
        this.add(this.detailBox, decodeString(-498328140 - 8081, -498328140 - 32255, (int) key));

        final AppSettings selected = host.getPreselected();
        if (selected == null) {
            this.list.setSelectedIndex(0);
        } else {
            this.list.setSelectedValue(selected, true);
        }

        this.refreshSelection((byte) (refreshKey >>> 56), refreshKey << 8 >>> 8);

        bindListener(bindKey, other);
        other.addListener(loginKey, new PanelLoginListener(this, host));
        if (AppContext.getInstance() != null) {
            NotificationHelper.setSessionStrings(new String[4]);
        }
    }

    private void buildOtherPanel(final byte keyHigh, final long keyLow) {
        final long key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
        final List<IdeaPluginDescriptor> plugins = loadPlugins();
        final ArrayList<JBCheckBox> checkBoxes = new ArrayList<>();
        final JButton enableButton = new JButton(ConfigUtil.message(decodeString(-752735010 - -11972, 752735010 + 3130, (int) key)));

        // The button is enabled only while at least one plugin is checked.
        final Runnable refresh = () -> {
            for (final JBCheckBox box : checkBoxes) {
                if (box.isSelected()) {
                    enableButton.setEnabled(true);
                    return;
                }
            }
            enableButton.setEnabled(false);
        };

        plugins.forEach(plugin -> {
            final JBCheckBox box = new JBCheckBox(plugin.getName());
            checkBoxes.add(box);
            box.setTextIcon(PluginLogoApi.getIcon(plugin, 16, 16, null));
            box.setBorder(JBUI.Borders.empty(4, 12, 8, 0));
            box.addChangeListener(e -> refresh.run());
        });

        refresh.run();

        enableButton.addActionListener(new EnablePluginsListener(this, plugins, checkBoxes));

        final JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(new JLabel(ConfigUtil.message(decodeString(-752735010 - -11973, 752735010 - 10547, (int) key))));
        checkBoxes.forEach(panel::add);
        panel.add(enableButton);
        panel.setBorder(JBUI.Borders.empty(16));

        SwingUtilities.invokeLater(() -> {
            this.detailBox.removeAll();
            this.detailBox.add(JBUI.Panels.simplePanel().addToTop(JBUI.Panels.simplePanel().addToLeft(panel)));
            this.detailBox.revalidate();
            this.detailBox.repaint();
        });
    }

    @NotNull
    private static List<IdeaPluginDescriptor> loadPlugins() {
        return ContainerUtil.filter(PluginManager.getPlugins(), plugin -> !plugin.isEnabled() && plugin.getProductCode() != null);
    }

    private JList<AppSettings> createList(final SessionSource source, final AppSettingsRenderer renderer, final long key) {
        final long itemKey = key ^ 0x22a50505b5cbL;
        final long rendererKey = key ^ 0x436344bfa483L;
        int width;

        final boolean hasApplication = ApplicationManager.getApplication() != null;
        final JList<AppSettings> rawList = hasApplication ? new JBList<>(source) : new JList<>(source);
        rawList.setCellRenderer(renderer);
        rawList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        width = PANEL_WIDTH;
        if (source.getSize() > 0) {
            final AppSettings firstItem = source.getItem(0, itemKey);
            final Component rendererComponent = renderer.getRendererComponent(rawList, firstItem, 0, rendererKey, false, false);
            width = Integer.max(PANEL_WIDTH, rendererComponent.getPreferredSize().width);
        }

        Dimension size = rawList.getMaximumSize();
        size.width = width;
        rawList.setMaximumSize(size);
        size = rawList.getPreferredSize();
        size.width = width;
        rawList.setPreferredSize(size);

        if (hasApplication) {
            ((JBList<?>) rawList).setExpandableItemsEnabled(true);
        } else {
            rawList.addMouseMotionListener(new ListHoverListener(this, rawList, source));
        }

        return rawList;
    }

    public void dispose() {
    }

    private static void bindListener(final long key, final LoginFlow other) {
        other.addListener(key ^ 0x5759c5383d6eL, new SessionLoginListener(other));
    }

    @Nullable
    public JComponent getDetailComponent() {
        if (this.detailBox.getComponentCount() <= 0) {
            return null;
        }
        final Component comp = this.detailBox.getComponent(0);
        if (!(comp instanceof AppDetailPanel)) {
            return null;
        }
        return ((AppDetailPanel) comp).getPreferredFocusedComponent();
    }

    private Map<AppSettings, JPanel> buildPanelMap(final byte keyHigh, final long keyLow, final LicenseHost host, final LoginFlow other) {
        final long key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
        final long panelKey = key ^ 0x1fd03b87963cL;
        final Map<AppSettings, JPanel> result = new HashMap<>();
        final AppSettings activeSettings = host.getActiveSettings();
        if (activeSettings != null) {
            result.put(activeSettings, this.createDetailPanel(activeSettings, panelKey, host, other));
        }
        host.getAllSettings().forEach(app -> result.put(app, this.createDetailPanel(app, 133027098791901L ^ 0x140f93058616L, host, other)));
        return result;
    }

    private JPanel createDetailPanel(final AppSettings app, final long key, final LicenseHost host, final LoginFlow other) {
        final long panelKey = key ^ 0x76c78aea4a0dL;
        final long handlerKey = key ^ 0x4f42b455ffbbL;
        String pendingCode = null;
        if (host.getPreselected() == app) {
            pendingCode = host.getPreselectedCode();
        }

        final AppDetailPanel panel = new AppDetailPanel(app, (byte) (panelKey >>> 56), panelKey << 8 >>> 8, host, other, pendingCode);
        Disposer.register(this, panel);
        panel.setListModel(this.sessionSource, handlerKey);
        panel.setChangeHandler(changed -> {
            final long refreshKey = 0x60e1a97908c9L ^ 0x181a0dee147dL;
            this.refreshSelection((byte) (refreshKey >>> 56), refreshKey << 8 >>> 8);
        }, handlerKey);
        panel.setNavigationHandler(new DetailNavigationHandler(this), handlerKey);
        panel.setMinimumSize(panel.getPreferredSize());
        return panel;
    }

    private void showPanel(final AppSettings app) {
        final JPanel panel = this.panelsByItem.get(app);
        this.detailBox.removeAll();
        this.detailBox.add(panel);
        this.detailBox.revalidate();
        this.detailBox.repaint();
    }

    private void refreshSelection(final byte keyHigh, final long keyLow) {
        final long key = (long) keyHigh << 56 | keyLow << 8 >>> 8;
        final long selectionKey = key ^ 0xdf5edefcf59L;
        final long callbackKey = key ^ 0x7b5ed7977b50L;
        final AppSettings selectedItem = this.host.getActiveSettings();
        final boolean applicable = selectedItem == null || !collectSelected(false, selectionKey).contains(selectedItem);
        this.callback.setApplicable(callbackKey, applicable);

        final Set<AppSettings> selected = collectSelected(true, selectionKey);
        if (selectedItem != null && !applicable) {
            selected.add(selectedItem);
        }
        if (!applicable) {
            return;
        }
        if (selected.isEmpty()) {
            return;
        }

        int activated = 0;
        int blocked = 0;
        for (final AppSettings item : selected) {
            final LicenseStorage stored = this.host.getLicenseStorage(item);
            if (stored == null) {
                continue;
            }
            if (stored.isRestricted()) {
                ++blocked;
                continue;
            }
            ++activated;
        }

        String msg;
        if (activated > 0) {
            msg = ConfigUtil.message(decodeString(1533650070 - (char) -23396, 1533650070 - (char) -16855, (int) key), activated);
        } else {
            msg = ConfigUtil.message(decodeString(1533650070 - (char) -23397, -1533650070 - -(char) -16236, (int) key), blocked);
        }
        this.callback.showStatus(msg);
    }

    // Items that have a license and either no status yet or, when requested, a valid status.
    private Set<AppSettings> collectSelected(final boolean includeValid, final long key) {
        final long itemKey = key ^ 0x7444509fa0e6L;
        Set<AppSettings> result = null;
        final int size = this.sessionSource.getSize();
        for (int i = 0; i < size; ++i) {
            final AppSettings app = this.sessionSource.getItem(i, itemKey);
            final LicenseStorage stored = this.host.getLicenseStorage(app);
            if (stored == null) {
                continue;
            }
            final LicenseStatus status = stored.getStatus();
            if (status != null) {
                final boolean available = includeValid && status.isValid();
                if (!available) {
                    continue;
                }
            }
            if (result == null) {
                result = new HashSet<>();
            }
            result.add(app);
        }
        return (result != null) ? result : Collections.emptySet();
    }

    static {
        final long key = 101281347578106L;
        final long settingsKey = key ^ 0x627c6a5023cfL;

        // Builds the encoded string table read by decodeString.
        final String[] decoded = new String[14];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        char partLength = '\u0006';
        int pos = -1;
        int xorKey = 112;
        boolean secondSource = false;
        while (true) {
            pos++;
            final char[] chars = source.substring(pos, pos + partLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 41;
                        break;
                    case 2:
                        mask = 35;
                        break;
                    case 3:
                        mask = 8;
                        break;
                    case 4:
                        mask = 4;
                        break;
                    case 5:
                        mask = 21;
                        break;
                    default:
                        mask = 82;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (xorKey ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < sourceLength) {
                partLength = source.charAt(pos);
                continue;
            }
            if (secondSource) {
                break;
            }
            secondSource = true;
            source = "";
            sourceLength = "".length();
            partLength = '\r';
            pos = -1;
            xorKey = 48;
        }

        strings = decoded;
        stringCache = new String[14];
        HIGHLIGHT_COLOR = JBColor.namedColor(decodeString(-1723832640 - -(char) -6918, -1723832640 - -(char) -5064, (int) key),
                new JBColor(new Color(13050413), DarculaColors.RED));
        PINK_COLOR = JBColor.PINK;
        PANEL_WIDTH = JBUI.scale(250);
        OTHER_SETTINGS = AppSettings.create(decodeString(-1723832640 - -(char) -6917, -1723701570 + -(char) -3196, (int) key),
                decodeString(-1723832640 - -(char) -6920, 1723832640 - (char) -12314, (int) key),
                (byte) (settingsKey >>> 56), settingsKey << 8 >>> 8);
    }

    private static String decodeString(final int start, final int length, final int key) {
        final int skey = (start ^ key ^ 0xFFFFE348) & 0xFFFF;
        if (PluginSelectionPanel.stringCache[skey] != null) {
            return PluginSelectionPanel.stringCache[skey];
        }
        final char[] value = PluginSelectionPanel.strings[skey].toCharArray();
        int c = 0;
        switch (value[c++] & '\u00ff') {
            case '\u0000': {
                c = 180;
                break;
            }
            case '\u0001': {
                c = 163;
                break;
            }
            case '\u0002': {
                c = 119;
                break;
            }
            case '\u0003': {
                c = 184;
                break;
            }
            case '\u0004': {
                c = 249;
                break;
            }
            case '\u0005': {
                c = 103;
                break;
            }
            case '\u0006': {
                c = 169;
                break;
            }
            case '\u0007': {
                c = 40;
                break;
            }
            case '\b': {
                c = 99;
                break;
            }
            case '\t': {
                c = 110;
                break;
            }
            case '\n': {
                c = 207;
                break;
            }
            case '\u000b': {
                c = 124;
                break;
            }
            case '\f': {
                c = 105;
                break;
            }
            case '\r': {
                c = 84;
                break;
            }
            case '\u000e': {
                c = 129;
                break;
            }
            case '\u000f': {
                c = 131;
                break;
            }
            case '\u0010': {
                c = 34;
                break;
            }
            case '\u0011': {
                c = 170;
                break;
            }
            case '\u0012': {
                c = 83;
                break;
            }
            case '\u0013': {
                c = 93;
                break;
            }
            case '\u0014': {
                c = 156;
                break;
            }
            case '\u0015': {
                c = 116;
                break;
            }
            case '\u0016': {
                c = 154;
                break;
            }
            case '\u0017': {
                c = 209;
                break;
            }
            case '\u0018': {
                c = 221;
                break;
            }
            case '\u0019': {
                c = 150;
                break;
            }
            case '\u001a': {
                c = 31;
                break;
            }
            case '\u001b': {
                c = 59;
                break;
            }
            case '\u001c': {
                c = 178;
                break;
            }
            case '\u001d': {
                c = 27;
                break;
            }
            case '\u001e': {
                c = 11;
                break;
            }
            case '\u001f': {
                c = 46;
                break;
            }
            case ' ': {
                c = 157;
                break;
            }
            case '!': {
                c = 195;
                break;
            }
            case '\"': {
                c = 238;
                break;
            }
            case '#': {
                c = 87;
                break;
            }
            case '$': {
                c = 92;
                break;
            }
            case '%': {
                c = 43;
                break;
            }
            case '&': {
                c = 100;
                break;
            }
            case '\'': {
                c = 135;
                break;
            }
            case '(': {
                c = 20;
                break;
            }
            case ')': {
                c = 47;
                break;
            }
            case '*': {
                c = 134;
                break;
            }
            case '+': {
                c = 233;
                break;
            }
            case ',': {
                c = 63;
                break;
            }
            case '-': {
                c = 4;
                break;
            }
            case '.': {
                c = 143;
                break;
            }
            case '/': {
                c = 202;
                break;
            }
            case '0': {
                c = 196;
                break;
            }
            case '1': {
                c = 235;
                break;
            }
            case '2': {
                c = 176;
                break;
            }
            case '3': {
                c = 69;
                break;
            }
            case '4': {
                c = 29;
                break;
            }
            case '5': {
                c = 23;
                break;
            }
            case '6': {
                c = 52;
                break;
            }
            case '7': {
                c = 171;
                break;
            }
            case '8': {
                c = 74;
                break;
            }
            case '9': {
                c = 37;
                break;
            }
            case ':': {
                c = 205;
                break;
            }
            case ';': {
                c = 252;
                break;
            }
            case '<': {
                c = 253;
                break;
            }
            case '=': {
                c = 0;
                break;
            }
            case '>': {
                c = 80;
                break;
            }
            case '?': {
                c = 225;
                break;
            }
            case '@': {
                c = 175;
                break;
            }
            case 'A': {
                c = 67;
                break;
            }
            case 'B': {
                c = 158;
                break;
            }
            case 'C': {
                c = 88;
                break;
            }
            case 'D': {
                c = 208;
                break;
            }
            case 'E': {
                c = 210;
                break;
            }
            case 'F': {
                c = 173;
                break;
            }
            case 'G': {
                c = 194;
                break;
            }
            case 'H': {
                c = 216;
                break;
            }
            case 'I': {
                c = 42;
                break;
            }
            case 'J': {
                c = 136;
                break;
            }
            case 'K': {
                c = 51;
                break;
            }
            case 'L': {
                c = 212;
                break;
            }
            case 'M': {
                c = 66;
                break;
            }
            case 'N': {
                c = 168;
                break;
            }
            case 'O': {
                c = 181;
                break;
            }
            case 'P': {
                c = 244;
                break;
            }
            case 'Q': {
                c = 57;
                break;
            }
            case 'R': {
                c = 1;
                break;
            }
            case 'S': {
                c = 165;
                break;
            }
            case 'T': {
                c = 229;
                break;
            }
            case 'U': {
                c = 241;
                break;
            }
            case 'V': {
                c = 137;
                break;
            }
            case 'W': {
                c = 206;
                break;
            }
            case 'X': {
                c = 12;
                break;
            }
            case 'Y': {
                c = 13;
                break;
            }
            case 'Z': {
                c = 139;
                break;
            }
            case '[': {
                c = 227;
                break;
            }
            case '\\': {
                c = 251;
                break;
            }
            case ']': {
                c = 120;
                break;
            }
            case '^': {
                c = 236;
                break;
            }
            case '_': {
                c = 48;
                break;
            }
            case '`': {
                c = 68;
                break;
            }
            case 'a': {
                c = 65;
                break;
            }
            case 'b': {
                c = 172;
                break;
            }
            case 'c': {
                c = 166;
                break;
            }
            case 'd': {
                c = 255;
                break;
            }
            case 'e': {
                c = 162;
                break;
            }
            case 'f': {
                c = 219;
                break;
            }
            case 'g': {
                c = 54;
                break;
            }
            case 'h': {
                c = 60;
                break;
            }
            case 'i': {
                c = 149;
                break;
            }
            case 'j': {
                c = 188;
                break;
            }
            case 'k': {
                c = 215;
                break;
            }
            case 'l': {
                c = 213;
                break;
            }
            case 'm': {
                c = 197;
                break;
            }
            case 'n': {
                c = 220;
                break;
            }
            case 'o': {
                c = 151;
                break;
            }
            case 'p': {
                c = 53;
                break;
            }
            case 'q': {
                c = 97;
                break;
            }
            case 'r': {
                c = 187;
                break;
            }
            case 's': {
                c = 58;
                break;
            }
            case 't': {
                c = 242;
                break;
            }
            case 'u': {
                c = 89;
                break;
            }
            case 'v': {
                c = 182;
                break;
            }
            case 'w': {
                c = 22;
                break;
            }
            case 'x': {
                c = 98;
                break;
            }
            case 'y': {
                c = 218;
                break;
            }
            case 'z': {
                c = 15;
                break;
            }
            case '{': {
                c = 82;
                break;
            }
            case '|': {
                c = 203;
                break;
            }
            case '}': {
                c = 159;
                break;
            }
            case '~': {
                c = 248;
                break;
            }
            case '\u007f': {
                c = 72;
                break;
            }
            case '\u0080': {
                c = 125;
                break;
            }
            case '\u0081': {
                c = 185;
                break;
            }
            case '\u0082': {
                c = 18;
                break;
            }
            case '\u0083': {
                c = 107;
                break;
            }
            case '\u0084': {
                c = 115;
                break;
            }
            case '\u0085': {
                c = 71;
                break;
            }
            case '\u0086': {
                c = 223;
                break;
            }
            case '\u0087': {
                c = 55;
                break;
            }
            case '\u0088': {
                c = 8;
                break;
            }
            case '\u0089': {
                c = 145;
                break;
            }
            case '\u008a': {
                c = 199;
                break;
            }
            case '\u008b': {
                c = 141;
                break;
            }
            case '\u008c': {
                c = 201;
                break;
            }
            case '\u008d': {
                c = 231;
                break;
            }
            case '\u008e': {
                c = 36;
                break;
            }
            case '\u008f': {
                c = 62;
                break;
            }
            case '\u0090': {
                c = 147;
                break;
            }
            case '\u0091': {
                c = 167;
                break;
            }
            case '\u0092': {
                c = 130;
                break;
            }
            case '\u0093': {
                c = 112;
                break;
            }
            case '\u0094': {
                c = 91;
                break;
            }
            case '\u0095': {
                c = 73;
                break;
            }
            case '\u0096': {
                c = 250;
                break;
            }
            case '\u0097': {
                c = 128;
                break;
            }
            case '\u0098': {
                c = 122;
                break;
            }
            case '\u0099': {
                c = 186;
                break;
            }
            case '\u009a': {
                c = 254;
                break;
            }
            case '\u009b': {
                c = 204;
                break;
            }
            case '\u009c': {
                c = 152;
                break;
            }
            case '\u009d': {
                c = 64;
                break;
            }
            case '\u009e': {
                c = 193;
                break;
            }
            case '\u009f': {
                c = 61;
                break;
            }
            case '\u00a0': {
                c = 153;
                break;
            }
            case '\u00a1': {
                c = 138;
                break;
            }
            case '\u00a2': {
                c = 49;
                break;
            }
            case '\u00a3': {
                c = 214;
                break;
            }
            case '\u00a4': {
                c = 198;
                break;
            }
            case '\u00a5': {
                c = 217;
                break;
            }
            case '\u00a6': {
                c = 78;
                break;
            }
            case '\u00a7': {
                c = 192;
                break;
            }
            case '\u00a8': {
                c = 5;
                break;
            }
            case '\u00a9': {
                c = 177;
                break;
            }
            case '\u00aa': {
                c = 70;
                break;
            }
            case '\u00ab': {
                c = 26;
                break;
            }
            case '\u00ac': {
                c = 191;
                break;
            }
            case '\u00ad': {
                c = 126;
                break;
            }
            case '\u00ae': {
                c = 16;
                break;
            }
            case '\u00af': {
                c = 24;
                break;
            }
            case '\u00b0': {
                c = 237;
                break;
            }
            case '\u00b1': {
                c = 102;
                break;
            }
            case '\u00b2': {
                c = 179;
                break;
            }
            case '\u00b3': {
                c = 140;
                break;
            }
            case '\u00b4': {
                c = 114;
                break;
            }
            case '\u00b5': {
                c = 41;
                break;
            }
            case '\u00b6': {
                c = 90;
                break;
            }
            case '\u00b7': {
                c = 111;
                break;
            }
            case '\u00b8': {
                c = 228;
                break;
            }
            case '\u00b9': {
                c = 190;
                break;
            }
            case '\u00ba': {
                c = 224;
                break;
            }
            case '\u00bb': {
                c = 75;
                break;
            }
            case '\u00bc': {
                c = 7;
                break;
            }
            case '\u00bd': {
                c = 127;
                break;
            }
            case '\u00be': {
                c = 77;
                break;
            }
            case '\u00bf': {
                c = 3;
                break;
            }
            case '\u00c0': {
                c = 30;
                break;
            }
            case '\u00c1': {
                c = 230;
                break;
            }
            case '\u00c2': {
                c = 21;
                break;
            }
            case '\u00c3': {
                c = 232;
                break;
            }
            case '\u00c4': {
                c = 85;
                break;
            }
            case '\u00c5': {
                c = 2;
                break;
            }
            case '\u00c6': {
                c = 222;
                break;
            }
            case '\u00c7': {
                c = 39;
                break;
            }
            case '\u00c8': {
                c = 38;
                break;
            }
            case '\u00c9': {
                c = 117;
                break;
            }
            case '\u00ca': {
                c = 81;
                break;
            }
            case '\u00cb': {
                c = 95;
                break;
            }
            case '\u00cc': {
                c = 226;
                break;
            }
            case '\u00cd': {
                c = 35;
                break;
            }
            case '\u00ce': {
                c = 155;
                break;
            }
            case '\u00cf': {
                c = 211;
                break;
            }
            case '\u00d0': {
                c = 96;
                break;
            }
            case '\u00d1': {
                c = 17;
                break;
            }
            case '\u00d2': {
                c = 106;
                break;
            }
            case '\u00d3': {
                c = 118;
                break;
            }
            case '\u00d4': {
                c = 160;
                break;
            }
            case '\u00d5': {
                c = 183;
                break;
            }
            case '\u00d6': {
                c = 121;
                break;
            }
            case '\u00d7': {
                c = 247;
                break;
            }
            case '\u00d8': {
                c = 200;
                break;
            }
            case '\u00d9': {
                c = 25;
                break;
            }
            case '\u00da': {
                c = 146;
                break;
            }
            case '\u00db': {
                c = 94;
                break;
            }
            case '\u00dc': {
                c = 142;
                break;
            }
            case '\u00dd': {
                c = 113;
                break;
            }
            case '\u00de': {
                c = 108;
                break;
            }
            case '\u00df': {
                c = 164;
                break;
            }
            case '\u00e0': {
                c = 144;
                break;
            }
            case '\u00e1': {
                c = 28;
                break;
            }
            case '\u00e2': {
                c = 10;
                break;
            }
            case '\u00e3': {
                c = 239;
                break;
            }
            case '\u00e4': {
                c = 123;
                break;
            }
            case '\u00e5': {
                c = 79;
                break;
            }
            case '\u00e6': {
                c = 6;
                break;
            }
            case '\u00e7': {
                c = 133;
                break;
            }
            case '\u00e8': {
                c = 50;
                break;
            }
            case '\u00e9': {
                c = 14;
                break;
            }
            case '\u00ea': {
                c = 245;
                break;
            }
            case '\u00eb': {
                c = 174;
                break;
            }
            case '\u00ec': {
                c = 101;
                break;
            }
            case '\u00ed': {
                c = 33;
                break;
            }
            case '\u00ee': {
                c = 19;
                break;
            }
            case '\u00ef': {
                c = 132;
                break;
            }
            case '\u00f0': {
                c = 148;
                break;
            }
            case '\u00f1': {
                c = 56;
                break;
            }
            case '\u00f2': {
                c = 45;
                break;
            }
            case '\u00f3': {
                c = 109;
                break;
            }
            case '\u00f4': {
                c = 86;
                break;
            }
            case '\u00f5': {
                c = 104;
                break;
            }
            case '\u00f6': {
                c = 243;
                break;
            }
            case '\u00f7': {
                c = 246;
                break;
            }
            case '\u00f8': {
                c = 44;
                break;
            }
            case '\u00f9': {
                c = 234;
                break;
            }
            case '\u00fa': {
                c = 9;
                break;
            }
            case '\u00fb': {
                c = 189;
                break;
            }
            case '\u00fc': {
                c = 161;
                break;
            }
            case '\u00fd': {
                c = 76;
                break;
            }
            case '\u00fe': {
                c = 32;
                break;
            }
            default: {
                c = 240;
                break;
            }
        }
        final int offset = c;
        c = (key ^ length);
        int keyL = (c & 0xFF) - offset;
        int keyR = ((c & 0xFFFF) >>> 8) - offset;
        if (keyL < 0) {
            keyL += 256;
        }
        if (keyR < 0) {
            keyR += 256;
        }
        for (int i = 0; i < value.length; ++i) {
            if (i % 2 == 0) {
                value[i] ^= (char) keyL;
                keyL = ((keyL >>> 3 | keyL << 5) ^ value[i]) & 0xFF;
            }
            else {
                value[i] ^= (char) keyR;
                keyR = ((keyR >>> 3 | keyR << 5) ^ value[i]) & 0xFF;
            }
        }
        return PluginSelectionPanel.stringCache[skey] = new String(value).intern();
    }
}
