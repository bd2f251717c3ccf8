package com.e.q.b.consent;

import com.client.app.core.AppContext;
import com.client.app.core.auth.Promise;
import com.client.app.core.auth.ReflectionHelper;
import com.e.q.b.plugindialog.SupportPanel;
import com.client.app.core.statistics.LoginEventType;
import com.client.app.core.statistics.StatisticsService;
import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.auth.http.s;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginPanel extends JPanel implements Disposable {
    static final Logger LOG = Logger.getInstance(LoginPanel.class);
    final LoginFlow context;
    private final ExecutorService executor;
    LoginModel loginModel;
    AuthTask authTask;
    private final String caption;
    final Runnable callback;
    @Nullable
    private final ConsentPanel consentPanel;
    private static final String[] decodedStrings;
    private static final String[] stringCache;

    public LoginPanel(@NotNull LoginFlow context, @NotNull Runnable callback, LoginContext loginContext, long key, @NotNull @NlsSafe String caption) {
        long key1 = key ^ 0x106a4b234a9cL;
        long key2 = key ^ 0x6087c295d8c1L;
        long key3 = key ^ 0x1fada4e9ab14L;
        long key4 = key ^ 0x3952aabfe4f0L;
        this.executor = AppExecutorUtil.getAppExecutorService();
        this.caption = caption;
        this.context = context;
        this.callback = callback;
        Consent consent = loginContext == LoginContext.SimpleLoginContext ? null : ConsentManager.findConsent(key1);

        this.consentPanel = consent != null ? new ConsentPanel(key2, consent) : null;
        context.addListener(key3, new LoginStateListener(this));
        this.buildLayout(key4, loginContext);
        this.setBackground(JBColor.background());
        context.addListener(key3, new LoginOutcomeListener(this));
        if (AppContext.session() != null) {
            FlowState.update(new String[4]);
        }
    }

    public void dispose() {
        long key = 15078660937750L;
        long key1 = key ^ 0x314341ac204cL;
        long key2 = key ^ 0x6a8a7f8f69b2L;
        long key3 = key ^ 0x6a8a7f8f69b2L;
        try {
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.method(-7469114337197510948L, key);
            try {
                method.invoke(this.executor, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

        if (isStateActive(this.authTask, key1)) {
            this.authTask.cancel(key2);
        }

        if (isStateActive(this.loginModel, key1)) {
            this.loginModel.logout(key3);
        }

    }

    private void buildLayout(long key, LoginContext loginContext) {
        long key1 = key ^ 0x69407406eb3bL;
        long key2 = key ^ 0x485df6479186L;
        long key3 = key ^ 0x5123a77a014fL;
        long key4 = key ^ 0x3e8306081357L;
        long key5 = key ^ 0x6b15b23b8dcbL;
        long key6 = key ^ 0x1a49f9df8009L;
        long key7 = key ^ 0x62436c0676d3L;
        long key8 = key ^ 0x26ff0e564fe4L;
        this.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.weightx = 1.0;
        constraints.insets = JBInsets.emptyInsets();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        this.add(this.createHeader(key1), constraints);
        constraints.fill = GridBagConstraints.NONE;
        Icon icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
        Icon successIcon = AllIcons.General.SuccessLogin;
        JLabel iconLabel = new JLabel();
        if (icon != null) {
            constraints.gridy++;
            constraints.insets = JBUI.insetsBottom(24);
            iconLabel.setIcon(icon);
            this.add(iconLabel, constraints);
        }

        constraints.gridy++;
        constraints.insets = JBInsets.emptyInsets();

        String title = loginContext.title(key2, this.caption);
        JLabel titleLabel = new JLabel(title);
        titleLabel.setFont(JBFont.h1());
        this.add(titleLabel, constraints);
        this.context.observeState(key3, (state) -> {
            long key9 = 42680819359842L;
            iconLabel.setIcon(state == LoginState.LOGGED_IN ? successIcon : icon);
            String text = state == LoginState.LOGGED_IN ? IdeBundle.message(decodeString(1729337580 - 1430, 1729337580 + 17382, (int)key9), this.caption) : title;
            titleLabel.setText(text);
        });
        JComponent providerPanel = this.createProviderPanel(key4);
        JComponent loginButtonPanel = this.createLoginButtonPanel(key5);
        JComponent tokenPanel = this.createTokenPanel(key6);
        CardLayout layout = new CardLayout();
        JPanel panel = new JPanel(layout);
        panel.setOpaque(false);
        panel.add(LoginState.LOGGED_OUT.name(), providerPanel);
        panel.add(LoginState.LOGGED_IN.name(), loginButtonPanel);
        panel.add(decodeString(-503308800 - -(char) -26911, 503308800 - (char) -19596, (int)key), tokenPanel);
        layout.show(panel, loginContext.cardName(key7, this.context));
        if (loginContext == LoginContext.ManualLoginContext) {
            this.context.addListener(key8, new LogoutListener(this));
        } else {
            LayoutStateListener layoutListener = new LayoutStateListener(this, layout, panel);
            this.context.addListener(key8, (SessionListener) layoutListener);
            this.context.observeState(key3, layoutListener);
        }

        ++constraints.gridy;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 1.0;
        this.add(panel, constraints);
    }

    private JComponent createHeader(long key) {
        long key1 = key ^ 0x4fbf7a50a4dfL;
        Box box = Box.createHorizontalBox();
        box.setMinimumSize(new Dimension(0, 75));
        box.setPreferredSize(new Dimension(0, 75));
        box.setOpaque(false);
        ActionLink link = new ActionLink(IdeBundle.message(decodeString(-1777964550 - 2591, 1777964550 + 11079, (int)key)), (event) -> {
            long key2 = 123413419256583L;
            long key3 = key2 ^ 0x4ccbea95535dL;
            long key4 = key2 ^ 0x1702d4b61aa3L;
            if (isStateActive(this.loginModel, key3)) {
                this.loginModel.logout(key4);
            }

        });
        link.setVisible(false);
        link.setBorder(JBUI.Borders.empty(12));
        link.setAlignmentX(Component.LEFT_ALIGNMENT);
        link.setAlignmentY(Component.TOP_ALIGNMENT);
        this.context.addListener(key1, new LinkUpdateListener(this, link));
        box.add(link);
        return box;
    }

    private JComponent createLoginButtonPanel(long key) {
        long key1 = key ^ 0x72eda5b6df9eL;
        long key2 = key ^ 0x10f211d1db62L;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.weightx = 1.0;
        constraints.insets = JBUI.insetsTop(22);
        if (this.consentPanel != null) {
            panel.add(this.consentPanel, constraints);
        } else {
            panel.add(Box.createVerticalStrut(40), constraints);
        }

        ++constraints.gridy;
        constraints.insets = JBUI.insetsTop(26);
        JButton button = ComponentFactory.createButton(IdeBundle.message(decodeString(1346088900 - 30364, -1346088900 - -(char) -31104, (int)key)), (e) -> this.fireCallback(0x12fac8c97916L ^ 0x43a44feb71cfL), key1);
        button.setPreferredSize(new JBDimension(121, 38));
        button.setMinimumSize(new JBDimension(121, 38));
        panel.add(button, constraints);
        ++constraints.gridy;
        constraints.weighty = 1.0;
        constraints.insets = JBInsets.emptyInsets();
        panel.add(Box.createGlue(), constraints);
        ++constraints.gridy;
        constraints.weighty = 0.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = JBUI.insets(0, 20, 20, 0);
        SupportPanel supportPanel = new SupportPanel(key2, this.context);
        supportPanel.setOpaque(false);
        panel.add(supportPanel, constraints);
        return panel;
    }

    void fireCallback(long key) {
        // the top byte of the decoded key carries the mode, the rest is the key for the consent panel
        long key1 = key ^ 0x1b4ccf91c923L;
        int mode = (int)(key1 >>> 56);
        long key2 = key1 << 8 >>> 8;
        if (this.consentPanel != null) {
            this.consentPanel.findConsent((byte)mode, key2);
        }

        this.callback.run();
    }

    private JComponent createTokenPanel(long key) {
        long key1 = key ^ 0x3b1ee52d25cL;
        long key2 = key ^ 0x3cb6f789cfedL;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBag bag = (new GridBag()).setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.BOTH).setDefaultWeightX(1.0).setDefaultInsets(JBInsets.emptyInsets());
        JEditorPane pane = new JEditorPane();
        pane.setEditable(false);
        pane.setContentType(decodeString(467657760 - (char) -20683, -467657760 - -(char) -13003, (int)key));
        pane.setOpaque(false);
        pane.addHyperlinkListener(new HyperlinkHandler(this, pane));
        pane.setAlignmentX(Component.CENTER_ALIGNMENT);
        JBTextField field = new JBTextField();
        TextFieldUtils.configure(field);
        field.setAlignmentX(Component.CENTER_ALIGNMENT);
        field.getEmptyText().setText(IdeBundle.message(decodeString(467657760 - (char) -20684, 467657760 - (char) -25646, (int)key)));
        field.setOpaque(false);
        field.addKeyListener(new KeyHandler(this, field));
        field.getDocument().addDocumentListener(new DocumentChangeHandler(this, field));
        JButton button = ComponentFactory.createButton(IdeBundle.message(decodeString(467657760 - (char) -20685, 467657760 - (char) -30893, (int)key)), (e) -> this.submitText(0x764d87cb42b5L ^ 0x51843db863baL, field), key1);
        button.setPreferredSize(new JBDimension(121, 38));
        button.setMinimumSize(new JBDimension(121, 38));
        this.context.addListener(key2, new ProviderBindings(this, pane, field, button));
        this.context.addListener(key2, new FieldBindings(this, field));
        panel.add(pane, bag.nextLine().next().insets(20, 120, 0, 120));
        panel.add(field, bag.nextLine().next().insets(22, 150, 0, 150));
        panel.add(button, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
        panel.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1.0));
        return panel;
    }

    private void submitText(long key, JTextComponent component) {
        long key1 = key ^ 0x1b3c3de59955L;
        long key2 = key ^ 0x33e0a20a5b2bL;
        long key3 = key ^ 0x4843864de17fL;
        if (!isStateActive(this.loginModel, key1)) {
            setClientProperties(component, key2, IdeBundle.message(decodeString(-1166916210 - -(char) -13161, 1166785140 + (char) -13700, (int)key)));
        } else {
            this.loginModel.submit(key3, component.getText().trim());
            StatisticsService.instance().flush();
        }

    }

    static void setClientProperties(JComponent component, long key, @Nls @Nullable String text) {
        component.putClientProperty(decodeString(410642310 - (char) -24969, -410642310 - -(char) -22657, (int)key), text != null ? decodeString(410642310 - (char) -24954, 410642310 - 29896, (int)key) : null);
        component.putClientProperty(decodeString(410642310 - (char) -24955, 410642310 - (char) -11279, (int)key), text);
    }

    private JComponent createProviderPanel(long key) {
        long key1 = key ^ 0x515241dbfc17L;
        long key2 = key ^ 0x187c085e5cb3L;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        GridBag bag = (new GridBag()).setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.NONE).setDefaultWeightX(0, 1.0).setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0).setDefaultWeightY(0.0);
        JComponent accountsPanel = this.createAccountsPanel(key1);
        JLabel label = new JLabel(IdeBundle.message(decodeString(-469230600 - -(char) -29756, 469230600 - (char) -9661, (int)key)));
        label.setForeground(ComponentFactory.textColor);
        ActionLink link = new ActionLink(IdeBundle.message(decodeString(-469230600 - -(char) -29755, -469230600 - -(char) -20929, (int)key)), (event) -> {
            try {
                long linkKey = 38129272202335L;
                Object[] args = ReflectionHelper.args((Runnable)(() -> {
                    try {
                        long urlKey = 55477808845851L;
                        long argKey = urlKey ^ 0x3c3dfeb5aa1fL;

                        try {
                            Object[] urlArgs = ReflectionHelper.args(argKey);
                            Method urlMethod = ReflectionHelper.method(-3146888668458767095L, urlKey);
                            String url;
                            try {
                                url = (String)urlMethod.invoke(null, urlArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            BrowserUtil.browse(url);
                        } catch (IOException e) {
                            LOG.error(decodeString(-283766550 - -(char) -10698, -283766550 - -(char) -15633, (int)urlKey), e);
                        }
                    } catch (Throwable t) {
                        throw sneakyThrow(t);
                    }

                }));
                Method method = ReflectionHelper.method(-6599257810878757992L, linkKey);
                try {
                    method.invoke(this.executor, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        });
        ActionLink bottomLink = new ActionLink(IdeBundle.message(decodeString(-469230600 - -(char) -29758, 469230600 - (char) -13797, (int)key)), (e) -> {
            BrowserUtil.browse(decodeString(-1209251820 - -(char) -14559, 1209120750 + (char) -5185, (int)136132074224655L));
        });
        JLabel progressLabel = new JLabel(IdeBundle.message(decodeString(-469230600 - -(char) -29757, 469230600 - (char) -29110, (int)key)), AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
        ActionLink retryLink = new ActionLink(IdeBundle.message(decodeString(-469230600 - -(char) -29760, -469230600 - -(char) -15008, (int)key)), (event) -> {
            long retryKey = 11281732226680L;
            long key3 = retryKey ^ 0x36b73c32f622L;
            long key4 = retryKey ^ 0x6d7e0211bfdcL;
            long key5 = retryKey ^ 0x6547f3c32b8dL;
            if (isStateActive(this.authTask, key3)) {
                this.authTask.cancel(key4);
            }

            StatisticsService.instance().record();
            this.context.login(true, key5, null);
        });
        Box progressBox = Box.createHorizontalBox();
        progressBox.add(progressLabel);
        progressBox.add(Box.createHorizontalStrut(5));
        progressBox.add(retryLink);
        progressBox.setVisible(false);
        this.context.addListener(key2, new BoxVisibilityListener(this, progressBox));
        Box linkBox = Box.createHorizontalBox();
        linkBox.add(label);
        linkBox.add(Box.createHorizontalStrut(5));
        linkBox.add(link);
        linkBox.setBorder(JBUI.Borders.empty());
        panel.add(Box.createHorizontalGlue(), bag.nextLine().next());
        panel.add(accountsPanel, bag.next().insets(JBUI.insetsTop(32)));
        panel.add(Box.createHorizontalGlue(), bag.next());
        panel.add(linkBox, bag.nextLine().next().coverLine(3).insetTop(22));
        panel.add(progressBox, bag.nextLine().next().coverLine(3).insetTop(25));
        panel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1.0));
        panel.add(bottomLink, bag.nextLine().next().coverLine(3).insetBottom(16));
        return panel;
    }

    private static boolean isStateActive(LoginSession2 session, long key) {
        long key1 = key ^ 0x6e3e005f5630L;
        return session != null && !session.isActive(key1);
    }

    @NotNull
    private JComponent createAccountsPanel(long key) {
        long key1 = key ^ 0x7629505ebd15L;
        long key2 = key ^ 0xb23f56b5adaL;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        panel.setBorder(JBUI.Borders.empty());
        GridBag bag = (new GridBag()).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0).setDefaultInsets(JBUI.emptyInsets());
        JButton button = ComponentFactory.createButton(IdeBundle.message(decodeString(-1512809940 + -(char) -386, -1512941010 - -(char) -12026, (int)key)), (event) -> {
            this.onAccountSelected(0x519554ea7547L ^ 0x455ad3a7405eL, null, event);
        }, key1);
        button.setPreferredSize(new JBDimension(230, 38));
        button.setMinimumSize(new JBDimension(230, 38));
        panel.add(button, bag.nextLine().next());
        this.loadAccounts((Consumer<List>)(accounts) -> {
            long listKey = 127866557960262L;
            long key3 = listKey ^ 0x47b17ae6a546L;
            if (!accounts.isEmpty()) {
                panel.add(createSeparator(key3), bag.nextLine().next().insets(5, 0, 5, 0));
                Box box = Box.createHorizontalBox();
                accounts.forEach((Consumer<Pair>)(it) -> {
                    if (box.getComponentCount() > 0) {
                        box.add(Box.createHorizontalGlue());
                    }

                    box.add(this.createAccountButton((s)it.first, (Image)it.second));
                });
                panel.add(box, bag.nextLine().next());
                this.revalidate();
            }

        }, key2);

        return panel;
    }

    private JComponent createAccountButton(s account, Image image) {
        JButton button = new JButton();
        Icon icon;
        if (image != null) {
            icon = new ImageIcon(image);
        } else {
            icon = AllIcons.General.NotificationWarning;
        }

        button.setIcon(icon);
        button.setOpaque(false);
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);
        button.addActionListener((event) -> {
            this.onAccountSelected(0x1121f30c5f54L ^ 0x5ee74416a4dL, account, event);
        });
        Dimension preferredSize = button.getPreferredSize();
        preferredSize.width = 30;
        button.setPreferredSize(preferredSize);
        return button;
    }

    private void loadAccounts(Consumer consumer, long key) {
        Promise accountsPromise = this.context.accountsPromise();
        try {
            Object[] args = ReflectionHelper.args((Runnable)(() -> {
                List list = ContainerUtil.map((List)accountsPromise.get(5000L, TimeUnit.MILLISECONDS), (account) -> {
                    Image image = loadIcon((s)account, 0x1d986f9f5cacL ^ 0x50d011985bc8L);
                    return new Pair(account, image);
                });
                SwingUtilities.invokeLater(() -> {
                    consumer.accept(list);
                });
            }));
            Method method = ReflectionHelper.method(3630611136293377424L, key);
            try {
                method.invoke(this.executor, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static Image loadIcon(s account, long key) {
        try {
            boolean underDarcula = UIUtil.isUnderDarcula();
            try {
                String source;
                if (underDarcula) {
                    Object[] args = ReflectionHelper.noArgs();
                    Method method = ReflectionHelper.method(516460985479110794L, key);
                    try {
                        source = (String)method.invoke(account, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    Object[] args = ReflectionHelper.noArgs();
                    Method method = ReflectionHelper.method(516402651455961083L, key);
                    try {
                        source = (String)method.invoke(account, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                if (source.equals(decodeString(2114421240 - 19872, 2114421240 - 10409, (int)key))) {
                    String text = decodeString(2114421240 - 19871, -2114421240 - -11479, (int)key);
                    return SVGLoader.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), 1.0F);
                }

                return SVGLoader.load(new URL(source), 1.0F);
            } catch (MalformedURLException e) {
                LOG.error(decodeString(2114421240 - 19870, -2114421240 - -28919, (int)key), e);
            } catch (Exception e) {
                LOG.error(decodeString(2114421240 - 19869, 2114421240 - 17895, (int)key), e);
            }

            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void onAccountSelected(long key, s account, ActionEvent event) {
        long key1 = key ^ 0x700197387de5L;
        this.context.selectAccount(account, key1);
        String accountId;
        if (account != null) {
            try {
                Object[] args = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.method(3841999638173794654L, key);
                try {
                    accountId = (String)method.invoke(account, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        } else {
            accountId = decodeString(-2025031500 - -(char) -29331, -2025031500 - -(char) -4218, (int)key);
        }
        StatisticsService.instance().log(LoginEventType.LoginDialog, accountId, FusInputEvent.from(event));
    }

    @NotNull
    private static JComponent createSeparator(long key) {
        SeparatorWithText separator = new SeparatorWithText();
        separator.setCaption(IdeBundle.message(decodeString(975291870 + (char) -16293, -975291870 + -(char) -2321, (int)key)));
        separator.setCaptionCentered(true);
        separator.setFont(JBFont.regular());
        return separator;
    }

    private void showPopup(@NotNull @Nls String text, @NotNull JComponent component) {
        JPanel panel = new JPanel();
        panel.add(new JLabel(text));
        panel.setBackground(JBColor.background());
        panel.setBorder(JBUI.Borders.customLine(JBColor.gray));
        Popup popup = createPopup(component, panel);
        popup.show();
        (new Alarm(this)).addRequest(popup::hide, 3000);
    }

    private static Popup createPopup(JComponent owner, JComponent content) {
        Dimension preferredSize = content.getPreferredSize();
        int x = owner.getSize().width / 2 - preferredSize.width / 2;
        int y = -preferredSize.height - 5;
        Point point = new Point(x, y);
        SwingUtilities.convertPointToScreen(point, owner);
        return PopupFactory.getSharedInstance().getPopup(owner, content, point.x, point.y);
    }

    // Unmasks the packed string table; entries are decoded on demand by decodeString.
    static {
        String[] strings = new String[38];
        int count = 0;
        String source = "";
        int sourceLength = "".length();
        char chunkLength = '\r';
        int position = -1;
        int seed = 104;
        boolean lastPart = false;

        while (true) {
            ++position;
            char[] chunkChars = source.substring(position, position + chunkLength).toCharArray();

            for (int counter = 0; counter < chunkChars.length; ++counter) {
                int mask;
                switch (counter % 7) {
                    case 0:
                        mask = 76;
                        break;
                    case 1:
                        mask = 35;
                        break;
                    case 2:
                        mask = 11;
                        break;
                    case 3:
                        mask = 70;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 97;
                        break;
                    default:
                        mask = 70;
                }

                chunkChars[counter] = (char)(chunkChars[counter] ^ (seed ^ mask));
            }

            strings[count++] = (new String(chunkChars)).intern();
            position += chunkLength;
            if (position < sourceLength) {
                chunkLength = source.charAt(position);
            } else if (!lastPart) {
                source = "";
                sourceLength = "".length();
                chunkLength = '\u0006';
                position = -1;
                seed = 69;
                lastPart = true;
            } else {
                break;
            }
        }

        decodedStrings = strings;
        stringCache = new String[38];
    }

    // Decodes an entry of the string table once and caches it.
    private static String decodeString(int id, int mask, int seed) {
        int index = (id ^ seed ^ 0x332c) & 0xffff;
        if (stringCache[index] == null) {
            char[] chars = decodedStrings[index].toCharArray();
            int offset;
            switch (chars[0] & 255) {
                case 0:
                    offset = 183;
                    break;
                case 1:
                    offset = 202;
                    break;
                case 2:
                    offset = 190;
                    break;
                case 3:
                    offset = 7;
                    break;
                case 4:
                    offset = 71;
                    break;
                case 5:
                    offset = 203;
                    break;
                case 6:
                    offset = 101;
                    break;
                case 7:
                    offset = 29;
                    break;
                case 8:
                    offset = 23;
                    break;
                case 9:
                    offset = 79;
                    break;
                case 10:
                    offset = 249;
                    break;
                case 11:
                    offset = 108;
                    break;
                case 12:
                    offset = 98;
                    break;
                case 13:
                    offset = 210;
                    break;
                case 14:
                    offset = 93;
                    break;
                case 15:
                    offset = 72;
                    break;
                case 16:
                    offset = 94;
                    break;
                case 17:
                    offset = 250;
                    break;
                case 18:
                    offset = 253;
                    break;
                case 19:
                    offset = 226;
                    break;
                case 20:
                    offset = 16;
                    break;
                case 21:
                    offset = 144;
                    break;
                case 22:
                    offset = 15;
                    break;
                case 23:
                    offset = 251;
                    break;
                case 24:
                    offset = 73;
                    break;
                case 25:
                    offset = 87;
                    break;
                case 26:
                    offset = 173;
                    break;
                case 27:
                    offset = 57;
                    break;
                case 28:
                    offset = 64;
                    break;
                case 29:
                    offset = 33;
                    break;
                case 30:
                    offset = 204;
                    break;
                case 31:
                    offset = 42;
                    break;
                case 32:
                    offset = 247;
                    break;
                case 33:
                    offset = 63;
                    break;
                case 34:
                    offset = 170;
                    break;
                case 35:
                    offset = 37;
                    break;
                case 36:
                    offset = 135;
                    break;
                case 37:
                    offset = 140;
                    break;
                case 38:
                    offset = 223;
                    break;
                case 39:
                    offset = 245;
                    break;
                case 40:
                    offset = 49;
                    break;
                case 41:
                    offset = 56;
                    break;
                case 42:
                    offset = 186;
                    break;
                case 43:
                    offset = 254;
                    break;
                case 44:
                    offset = 141;
                    break;
                case 45:
                    offset = 39;
                    break;
                case 46:
                    offset = 242;
                    break;
                case 47:
                    offset = 159;
                    break;
                case 48:
                    offset = 22;
                    break;
                case 49:
                    offset = 53;
                    break;
                case 50:
                    offset = 110;
                    break;
                case 51:
                    offset = 137;
                    break;
                case 52:
                    offset = 230;
                    break;
                case 53:
                    offset = 189;
                    break;
                case 54:
                    offset = 191;
                    break;
                case 55:
                    offset = 178;
                    break;
                case 56:
                    offset = 96;
                    break;
                case 57:
                    offset = 112;
                    break;
                case 58:
                    offset = 244;
                    break;
                case 59:
                    offset = 6;
                    break;
                case 60:
                    offset = 59;
                    break;
                case 61:
                    offset = 158;
                    break;
                case 62:
                    offset = 117;
                    break;
                case 63:
                    offset = 196;
                    break;
                case 64:
                    offset = 221;
                    break;
                case 65:
                    offset = 88;
                    break;
                case 66:
                    offset = 20;
                    break;
                case 67:
                    offset = 9;
                    break;
                case 68:
                    offset = 102;
                    break;
                case 69:
                    offset = 58;
                    break;
                case 70:
                    offset = 248;
                    break;
                case 71:
                    offset = 113;
                    break;
                case 72:
                    offset = 180;
                    break;
                case 73:
                    offset = 150;
                    break;
                case 74:
                    offset = 129;
                    break;
                case 75:
                    offset = 252;
                    break;
                case 76:
                    offset = 234;
                    break;
                case 77:
                    offset = 14;
                    break;
                case 78:
                    offset = 166;
                    break;
                case 79:
                    offset = 125;
                    break;
                case 80:
                    offset = 21;
                    break;
                case 81:
                    offset = 44;
                    break;
                case 82:
                    offset = 228;
                    break;
                case 83:
                    offset = 233;
                    break;
                case 84:
                    offset = 10;
                    break;
                case 85:
                    offset = 241;
                    break;
                case 86:
                    offset = 165;
                    break;
                case 87:
                    offset = 36;
                    break;
                case 88:
                    offset = 41;
                    break;
                case 89:
                    offset = 145;
                    break;
                case 90:
                    offset = 211;
                    break;
                case 91:
                    offset = 34;
                    break;
                case 92:
                    offset = 235;
                    break;
                case 93:
                    offset = 40;
                    break;
                case 94:
                    offset = 95;
                    break;
                case 95:
                    offset = 65;
                    break;
                case 96:
                    offset = 147;
                    break;
                case 97:
                    offset = 192;
                    break;
                case 98:
                    offset = 124;
                    break;
                case 99:
                    offset = 83;
                    break;
                case 100:
                    offset = 119;
                    break;
                case 101:
                    offset = 104;
                    break;
                case 102:
                    offset = 52;
                    break;
                case 103:
                    offset = 157;
                    break;
                case 104:
                    offset = 67;
                    break;
                case 105:
                    offset = 80;
                    break;
                case 106:
                    offset = 238;
                    break;
                case 107:
                    offset = 148;
                    break;
                case 108:
                    offset = 152;
                    break;
                case 109:
                    offset = 179;
                    break;
                case 110:
                    offset = 31;
                    break;
                case 111:
                    offset = 99;
                    break;
                case 112:
                    offset = 130;
                    break;
                case 113:
                    offset = 92;
                    break;
                case 114:
                    offset = 214;
                    break;
                case 115:
                    offset = 164;
                    break;
                case 116:
                    offset = 18;
                    break;
                case 117:
                    offset = 136;
                    break;
                case 118:
                    offset = 131;
                    break;
                case 119:
                    offset = 128;
                    break;
                case 120:
                    offset = 197;
                    break;
                case 121:
                    offset = 240;
                    break;
                case 122:
                    offset = 75;
                    break;
                case 123:
                    offset = 47;
                    break;
                case 124:
                    offset = 227;
                    break;
                case 125:
                    offset = 149;
                    break;
                case 126:
                    offset = 201;
                    break;
                case 127:
                    offset = 69;
                    break;
                case 128:
                    offset = 255;
                    break;
                case 129:
                    offset = 111;
                    break;
                case 130:
                    offset = 51;
                    break;
                case 131:
                    offset = 217;
                    break;
                case 132:
                    offset = 168;
                    break;
                case 133:
                    offset = 185;
                    break;
                case 134:
                    offset = 105;
                    break;
                case 135:
                    offset = 118;
                    break;
                case 136:
                    offset = 200;
                    break;
                case 137:
                    offset = 26;
                    break;
                case 138:
                    offset = 50;
                    break;
                case 139:
                    offset = 107;
                    break;
                case 140:
                    offset = 134;
                    break;
                case 141:
                    offset = 199;
                    break;
                case 142:
                    offset = 205;
                    break;
                case 143:
                    offset = 81;
                    break;
                case 144:
                    offset = 55;
                    break;
                case 145:
                    offset = 188;
                    break;
                case 146:
                    offset = 12;
                    break;
                case 147:
                    offset = 207;
                    break;
                case 148:
                    offset = 123;
                    break;
                case 149:
                    offset = 206;
                    break;
                case 150:
                    offset = 175;
                    break;
                case 151:
                    offset = 232;
                    break;
                case 152:
                    offset = 236;
                    break;
                case 153:
                    offset = 142;
                    break;
                case 154:
                    offset = 167;
                    break;
                case 155:
                    offset = 0;
                    break;
                case 156:
                    offset = 193;
                    break;
                case 157:
                    offset = 213;
                    break;
                case 158:
                    offset = 187;
                    break;
                case 159:
                    offset = 1;
                    break;
                case 160:
                    offset = 121;
                    break;
                case 161:
                    offset = 146;
                    break;
                case 162:
                    offset = 8;
                    break;
                case 163:
                    offset = 25;
                    break;
                case 164:
                    offset = 177;
                    break;
                case 165:
                    offset = 216;
                    break;
                case 166:
                    offset = 139;
                    break;
                case 167:
                    offset = 218;
                    break;
                case 168:
                    offset = 60;
                    break;
                case 169:
                    offset = 116;
                    break;
                case 170:
                    offset = 231;
                    break;
                case 171:
                    offset = 84;
                    break;
                case 172:
                    offset = 100;
                    break;
                case 173:
                    offset = 160;
                    break;
                case 174:
                    offset = 54;
                    break;
                case 175:
                    offset = 3;
                    break;
                case 176:
                    offset = 225;
                    break;
                case 177:
                    offset = 229;
                    break;
                case 178:
                    offset = 176;
                    break;
                case 179:
                    offset = 74;
                    break;
                case 180:
                    offset = 120;
                    break;
                case 181:
                    offset = 172;
                    break;
                case 182:
                    offset = 171;
                    break;
                case 183:
                    offset = 182;
                    break;
                case 184:
                    offset = 161;
                    break;
                case 185:
                    offset = 209;
                    break;
                case 186:
                    offset = 66;
                    break;
                case 187:
                    offset = 61;
                    break;
                case 188:
                    offset = 215;
                    break;
                case 189:
                    offset = 70;
                    break;
                case 190:
                    offset = 11;
                    break;
                case 191:
                    offset = 153;
                    break;
                case 192:
                    offset = 138;
                    break;
                case 193:
                    offset = 97;
                    break;
                case 194:
                    offset = 208;
                    break;
                case 195:
                    offset = 45;
                    break;
                case 196:
                    offset = 48;
                    break;
                case 197:
                    offset = 62;
                    break;
                case 198:
                    offset = 222;
                    break;
                case 199:
                    offset = 163;
                    break;
                case 200:
                    offset = 46;
                    break;
                case 201:
                    offset = 155;
                    break;
                case 202:
                    offset = 5;
                    break;
                case 203:
                    offset = 246;
                    break;
                case 204:
                    offset = 19;
                    break;
                case 205:
                    offset = 114;
                    break;
                case 206:
                    offset = 106;
                    break;
                case 207:
                    offset = 212;
                    break;
                case 208:
                    offset = 91;
                    break;
                case 209:
                    offset = 24;
                    break;
                case 210:
                    offset = 86;
                    break;
                case 211:
                    offset = 162;
                    break;
                case 212:
                    offset = 132;
                    break;
                case 213:
                    offset = 194;
                    break;
                case 214:
                    offset = 133;
                    break;
                case 215:
                    offset = 17;
                    break;
                case 216:
                    offset = 85;
                    break;
                case 217:
                    offset = 32;
                    break;
                case 218:
                    offset = 154;
                    break;
                case 219:
                    offset = 198;
                    break;
                case 220:
                    offset = 220;
                    break;
                case 221:
                    offset = 184;
                    break;
                case 222:
                    offset = 122;
                    break;
                case 223:
                    offset = 103;
                    break;
                case 224:
                    offset = 115;
                    break;
                case 225:
                    offset = 43;
                    break;
                case 226:
                    offset = 126;
                    break;
                case 227:
                    offset = 224;
                    break;
                case 228:
                    offset = 28;
                    break;
                case 229:
                    offset = 90;
                    break;
                case 230:
                    offset = 38;
                    break;
                case 231:
                    offset = 156;
                    break;
                case 232:
                    offset = 109;
                    break;
                case 233:
                    offset = 82;
                    break;
                case 234:
                    offset = 169;
                    break;
                case 235:
                    offset = 13;
                    break;
                case 236:
                    offset = 89;
                    break;
                case 237:
                    offset = 30;
                    break;
                case 238:
                    offset = 76;
                    break;
                case 239:
                    offset = 2;
                    break;
                case 240:
                    offset = 68;
                    break;
                case 241:
                    offset = 237;
                    break;
                case 242:
                    offset = 127;
                    break;
                case 243:
                    offset = 239;
                    break;
                case 244:
                    offset = 243;
                    break;
                case 245:
                    offset = 195;
                    break;
                case 246:
                    offset = 143;
                    break;
                case 247:
                    offset = 27;
                    break;
                case 248:
                    offset = 4;
                    break;
                case 249:
                    offset = 78;
                    break;
                case 250:
                    offset = 181;
                    break;
                case 251:
                    offset = 35;
                    break;
                case 252:
                    offset = 174;
                    break;
                case 253:
                    offset = 77;
                    break;
                case 254:
                    offset = 151;
                    break;
                default:
                    offset = 219;
            }

            int shift = mask ^ seed;
            int even = (shift & 255) - offset;
            if (even < 0) {
                even += 256;
            }

            int odd = ((shift & 0xffff) >>> 8) - offset;
            if (odd < 0) {
                odd += 256;
            }

            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[i]) & 255;
                } else {
                    chars[i] = (char)(chars[i] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 255;
                }
            }

            stringCache[index] = (new String(chars)).intern();
        }

        return stringCache[index];
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
