/*
 * Shows license-related error and choice dialogs, and builds the lines of a license report, as an
 * implementation of ErrorPresenter. Every dialog method except showLinkDialog hands its Swing work
 * to EdtInvocationManager.invokeAndWaitIfNeeded, so the caller blocks until the dialog closes.
 * Message keys come from decodeString, which reads the static strings table built once at class
 * load and fills the shared cache lazily, and are then resolved through ConfigUtil.message. Many
 * branches test whether NotificationHelper.getSessionStrings() is null, which changes the title
 * and message keys, which button opens a browser and how the returned boolean is derived. The
 * links field, set only by the constructor, supplies every URL that is opened or returned.
 */
package com.e.q.b.plugindialog;

import com.app.common.report.ErrorDetails;
import com.app.ide.licensing.ConfigUtil;
import com.app.ide.licensing.ErrorPresenter;
import com.app.ide.licensing.LicenseInfo;
import com.e.q.b.auth.DateKey;
import com.e.q.b.auth.ExtendedDetails;
import com.e.q.b.auth.LicenseValidator;
import com.e.q.b.auth.LookupKey;
import com.app.ide.licensing.auth.ReflectionHelper;
import com.e.q.b.auth.ReportException;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Holds the link provider per instance and two static arrays of 36 entries shared by all
 * instances: the encoded table and its lazily decoded cache.
 */
public class ErrorDialogPresenter implements ErrorPresenter {
    /**
     * Set only by the constructor and read by the three browser-opening dialogs, getHelpUrl and
     * getLinks; no null check is made, so a null value fails only when a URL is first needed.
     */
    protected HelpLinks links;
    /**
     * Still-encoded entries produced by the static block; decodeString reads an entry here only
     * the first time its index is asked for.
     */
    private static final String[] strings;
    /**
     * Decoded, interned texts at the same indices as strings; a slot stays null until decodeString
     * first fills it.
     */
    private static final String[] cache;

    // Decodes the packed string table.
    static {
        // The array is sized to match cache; count is the next free slot and rises by one for each
        // chunk across both passes.
        String[] decoded = new String[36];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first chunk's length comes from a char literal's code, while each later length is
        // read from the character that follows the previous chunk.
        int chunkLength = '<';
        // Starts one before the data because the loop increments position before each substring;
        // with a first length of 60 the first chunk is substring(0, 60).
        int position = -1;
        int key = 76;
        boolean secondPart = false;
        // Runs over two data sources in turn; secondPart switches to the second source once the
        // first is used up, and the loop ends when the second is used up too.
        while (true) {
            position++;
            String chunk = data.substring(position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats every 7 characters of a chunk, so characters 0 and 7 use the
                // same mask; it is combined with the key of the current pass.
                switch (index % 7) {
                    case 0:
                        mask = 13;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 76;
                        break;
                    case 3:
                        mask = 105;
                        break;
                    case 4:
                        mask = 22;
                        break;
                    case 5:
                        mask = 9;
                        break;
                    default:
                        mask = 11;
                        break;
                }
                // XOR with key ^ mask is its own inverse, so the same step turns encoded text into
                // the stored form and back again.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes equal entries share one String instance.
            decoded[count++] = new String(chars).intern();
            // Moves past the chunk onto its length character; with a length of 60 from position 0,
            // position becomes 60, charAt(60) gives the next length L, and the increment at the
            // loop top makes the next chunk substring(61, 61 + L).
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // Reached once the current source has no characters left; on the second pass this ends
            // the loop, and on the first it falls through to load the second source.
            if (secondPart) {
                break;
            }
            // Resets position, first length and key for the second source, so its chunks are laid
            // out and XORed the same way but with their own key.
            data = "";
            dataLength = data.length();
            chunkLength = '\u001c';
            position = -1;
            key = 67;
            secondPart = true;
        }
        // Publishes the table only after both passes are complete, so decodeString never sees a
        // partly filled array through this field.
        strings = decoded;
        // Empty on creation; decodeString fills it one index at a time, so each index it computes
        // must fall between 0 and 35.
        cache = new String[36];
    }

    /**
     * Keeps the given link provider as is; nothing is copied or checked here.
     */
    public ErrorDialogPresenter(HelpLinks links) {
        this.links = links;
    }

    /**
     * Shows a modal error dialog on the event dispatch thread with a title and text from two fixed
     * keys; invokeAndWaitIfNeeded runs the lambda directly when already on that thread and
     * otherwise blocks until it has run.
     */
    @Override
    public void showLicenseError(LicenseInfo licenseInfo) {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            // The long is cast to int at each decodeString call, so only its low 32 bits take part
            // in choosing and decoding the key.
            long decodeKey = 58360964698347L;
            Messages.showMessageDialog(JOptionPane.getRootFrame(),
                    ConfigUtil.message(decodeString(949077870 - 11639, -949077870 - -8095, (int) decodeKey)),
                    ConfigUtil.message(decodeString(949077870 - 11640, -949077870 - -5050, (int) decodeKey)),
                    Messages.getErrorIcon());
        });
    }

    /**
     * Shows the report failure as a modal error dialog whose text is a formatted message filled
     * with the exception's text, again blocking until the dialog closes.
     */
    @Override
    public void showReportError(LicenseInfo licenseInfo, ReportException reportException) {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            long decodeKey = 34783649100424L;
            String[] sessionStrings = NotificationHelper.getSessionStrings();
            Throwable cause = reportException.getCause();
            String message;
            // The exception's own message is used only when session strings are present and there
            // is no cause; in every other case the text is taken from the cause.
            if (sessionStrings != null && cause == null) {
                message = reportException.getMessage();
            } else {
                message = cause.getMessage();
            }
            Messages.showMessageDialog(JOptionPane.getRootFrame(),
                    ConfigUtil.message(decodeString(-1291039500 - 4446, -1291039500 - 3601, (int) decodeKey), message),
                    ConfigUtil.message(decodeString(-1291039500 - 4445, -1291039500 - 1246, (int) decodeKey)),
                    Messages.getErrorIcon());
        });
    }

    /**
     * Builds the report lines along one of two paths: a single combined text for plain details
     * when session strings are present, or a list assembled from validator lookups for extended
     * details. Every call on the produced values goes through methods resolved by ReflectionHelper
     * from a long id and decodeKey.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<String> buildReport(LicenseInfo licenseInfo, ErrorDetails details) {
        // Every Throwable, including the targets unwrapped from InvocationTargetException below,
        // ends in the catch at the bottom, which rethrows it unchecked so the method needs no
        // throws clause.
        try {
            long decodeKey = 16057543387467L;
            String[] sessionStrings = NotificationHelper.getSessionStrings();
            List<String> list = new ArrayList<>();
            // This path is taken only when session strings are present and the details are not the
            // extended type; it returns early and never reaches the list-building code.
            if (sessionStrings != null && !(details instanceof ExtendedDetails)) {
                StringBuilder builder = new StringBuilder();
                Date date = details.getDate();
                if (date != null) {
                    // The date is formatted with formatDate, fixed to English long style, and
                    // wrapped in a message; that text is then used alone or wrapped once more for
                    // the expired or upcoming case.
                    String dateText = ConfigUtil.message(decodeString(-1339404330 - -(char) -12128, 1339273260 + (char) -2215,
                            (int) decodeKey), formatDate(date));
                    // Expired is checked before upcoming, so if both flags were set the expired
                    // wording wins.
                    if (details.isDateExpired()) {
                        builder.append(ConfigUtil.message(decodeString(-1339404330 - -(char) -12133,
                                -1339404330 - -(char) -15543, (int) decodeKey), dateText));
                    } else if (details.isDateUpcoming()) {
                        builder.append(ConfigUtil.message(decodeString(-1339404330 - -(char) -12134,
                                -1339404330 - -(char) -1852, (int) decodeKey), dateText));
                    } else {
                        builder.append(dateText);
                    }
                } else if (details.isUndated()) {
                    builder.append(ConfigUtil.message(decodeString(-1339404330 - -(char) -12131,
                            -1339273260 + -(char) -8383, (int) decodeKey)));
                }
                String description = details.getDescription();
                if (description != null && !description.isEmpty()) {
                    // A separator goes in only when date text came before it, so a description
                    // with no date part starts the text with no leading separator.
                    boolean hasPrefix = !builder.isEmpty();
                    if (hasPrefix) {
                        builder.append(decodeString(-1339404330 - -(char) -12132, 1339273260 + (char) -8442, (int) decodeKey));
                    }
                    builder.append(description);
                    if (hasPrefix && !description.endsWith("")) {
                        builder.append("");
                    }
                }
                // packArgs wraps the combined text into the argument array for the reflective
                // call.
                Object[] args = ReflectionHelper.packArgs(builder.toString());
                Method method = ReflectionHelper.resolveMethod(7578292445356049678L, decodeKey);
                try {
                    // A null receiver means the resolved method is static; its result is returned
                    // unchecked as the list of lines.
                    return (List<String>) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Reaching this point requires the details to be ExtendedDetails; any other type makes
            // the cast throw ClassCastException, which the outer catch rethrows.
            ExtendedDetails extendedDetails = (ExtendedDetails) details;
            LicenseValidator validator = extendedDetails.getData();
            // Boolean.TRUE.equals counts both a null result and any non-Boolean result from
            // evaluate as not matched.
            boolean matched = Boolean.TRUE.equals(validator.evaluate(
                    new LookupKey(licenseInfo.getProductCode(), extendedDetails.getLookupId())));
            // The fixed message line is added only when session strings are present and the lookup
            // matched; the resolved method is invoked with the list as its receiver.
            if (sessionStrings != null && matched) {
                Object[] args = ReflectionHelper.packArgs(ConfigUtil.message(decodeString(-1339404330 - -(char) -12129,
                        -1339404330 - -(char) -9807, (int) decodeKey)));
                Method method = ReflectionHelper.resolveMethod(7568606418643249320L, decodeKey);
                try {
                    method.invoke(list, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Date date = details.getDate();
            // The stored date is looked up by product code alone, with no lookup id, unlike the
            // match check above.
            Date storedDate = (Date) validator.evaluate(new DateKey(licenseInfo.getProductCode()));
            // A date line is written only when a stored date exists, and, when session strings are
            // present, only if the details also carry a date.
            if (storedDate != null && (sessionStrings == null || date != null)) {
                Date now = new Date();
                Object[] compareArgs = ReflectionHelper.packArgs(storedDate);
                Method compareMethod = ReflectionHelper.resolveMethod(7573907343793250964L, decodeKey);
                boolean passed;
                try {
                    // Calls the resolved method on the current time with the stored date as its
                    // argument and unboxes the Boolean result, which picks one of the two texts
                    // below.
                    passed = (Boolean) compareMethod.invoke(now, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                String text;
                // When passed is true the line shows the details' date, otherwise the stored date,
                // each in long format through NlsMessages.
                if (passed) {
                    text = ConfigUtil.message(decodeString(-1339404330 - -(char) -12130, 1339273260 + (char) -1779, (int) decodeKey),
                            NlsMessages.formatDateLong(date));
                } else {
                    text = ConfigUtil.message(decodeString(-1339404330 - -(char) -12127, 1339273260 + (char) -11603, (int) decodeKey),
                            NlsMessages.formatDateLong(storedDate));
                }
                Object[] args = ReflectionHelper.packArgs(text);
                Method method = ReflectionHelper.resolveMethod(7568606418643249320L, decodeKey);
                try {
                    method.invoke(list, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            String description = details.getDescription();
            // StringUtil.isEmpty treats null and the empty string alike, so neither adds a
            // description line.
            if (!StringUtil.isEmpty(description)) {
                String text;
                if (sessionStrings != null && description.endsWith("")) {
                    text = description;
                } else {
                    text = description + "";
                }
                Object[] args = ReflectionHelper.packArgs(text);
                Method method = ReflectionHelper.resolveMethod(7568606418643249320L, decodeKey);
                try {
                    method.invoke(list, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The completed list goes to one more resolved static method, whose result becomes the
            // method's return value.
            Object[] args = ReflectionHelper.packArgs(list);
            Method method = ReflectionHelper.resolveMethod(7569420305420582485L, decodeKey);
            try {
                return (List<String>) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // rethrow always throws; writing throw here lets the compiler treat this branch as
            // ending the method.
            throw rethrow(thrown);
        }
    }

    /**
     * Shows a two-button error dialog about opening a browser and may open the product or general
     * page; the session-strings check is made both outside and inside the lambda, and the outer
     * value decides the browser step and the returned value.
     */
    @Override
    public boolean showOpenBrowserDialog(LicenseInfo licenseInfo, boolean forProduct, boolean useAlternateText) {
        String[] sessionStrings = NotificationHelper.getSessionStrings();
        // Carries the chosen button index from the lambda, which may run on another thread, back
        // to this thread once invokeAndWaitIfNeeded returns.
        Ref ref = new Ref();
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            long decodeKey = 132032098316699L;
            String[] dialogStrings = NotificationHelper.getSessionStrings();
            String productName = getProductName(licenseInfo, forProduct);
            String titleKey;
            // Chooses one of four title keys: with session strings and forProduct,
            // useAlternateText picks between the first two; otherwise the remaining two are picked
            // by useAlternateText when session strings are present and by forProduct when they are
            // not, e.g. no session strings with forProduct true yields the third key.
            if (dialogStrings != null && forProduct) {
                if (useAlternateText) {
                    titleKey = decodeString(508682670 + 5891, 508682670 + 6654, (int) decodeKey);
                } else {
                    titleKey = decodeString(508682670 + 5890, -508682670 - -17982, (int) decodeKey);
                }
            } else if (dialogStrings != null ? useAlternateText : forProduct) {
                titleKey = decodeString(508682670 + 5893, -508682670 - 6376, (int) decodeKey);
            } else {
                titleKey = decodeString(508682670 + 5892, 508682670 - 22123, (int) decodeKey);
            }
            String title = ConfigUtil.message(titleKey, productName);
            String messageKey;
            // The message key depends only on useAlternateText, never on forProduct or the session
            // strings.
            if (useAlternateText) {
                messageKey = decodeString(508682670 + 5898, 508682670 + 4136, (int) decodeKey);
            } else {
                messageKey = decodeString(508682670 + 5901, 508682670 - 20374, (int) decodeKey);
            }
            String message = ConfigUtil.message(messageKey, productName);
            String[] options = {ConfigUtil.message(decodeString(508682670 + 5900, -508682670 - -3966, (int) decodeKey)),
                    ConfigUtil.message(decodeString(508682670 + 5904, 508682670 + 5152, (int) decodeKey))};
            // Index 0 is the default button, and the result stored in ref is the index of the
            // button chosen.
            ref.set(Messages.showDialog(JOptionPane.getRootFrame(), message, title, options, 0,
                    Messages.getErrorIcon()));
        });
        // The unboxing relies on the lambda above having run and set ref before
        // invokeAndWaitIfNeeded returned.
        int result = (Integer) ref.get();
        // The browser opens only for button 1 and only when session strings are present;
        // forProduct then picks the product page or the general page.
        if (sessionStrings != null && result == 1) {
            String url;
            if (forProduct) {
                url = links.productPageUrl(licenseInfo.getProductCode());
            } else {
                url = links.generalPageUrl();
            }
            BrowserUtil.browse(url);
        }
        // With session strings the result becomes 1 only for a choice of 0 and 0 for anything
        // else, so the method returns true exactly when button 0 was chosen.
        if (sessionStrings != null) {
            result = result == 0 ? 1 : 0;
        }
        // Without session strings the raw index's low bit decides: 1 gives true, 0 gives false,
        // and -1 gives true because -1 & 1 is 1.
        return (result & 1) != 0;
    }

    /**
     * Shows a three-button error dialog and may open an action URL from inside the lambda on the
     * event dispatch thread; the returned boolean follows the same rule as showOpenBrowserDialog.
     */
    @Override
    public boolean showConfirmDialog(LicenseInfo licenseInfo, boolean forProduct, boolean useAlternateText) {
        Ref ref = new Ref();
        String[] sessionStrings = NotificationHelper.getSessionStrings();
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            long decodeKey = 128670558404544L;
            String[] dialogStrings = NotificationHelper.getSessionStrings();
            String productName = getProductName(licenseInfo, forProduct);
            String titleKey;
            // Title keys are chosen by the same four-way rule as in showOpenBrowserDialog, using
            // the session strings read inside the lambda.
            if (dialogStrings != null && forProduct) {
                if (useAlternateText) {
                    titleKey = decodeString(1928170770 - 5672, 1928170770 - 5915, (int) decodeKey);
                } else {
                    titleKey = decodeString(1928170770 - 5671, -1928170770 - -30685, (int) decodeKey);
                }
            } else if (dialogStrings != null ? useAlternateText : forProduct) {
                titleKey = decodeString(1928170770 - 5674, -1928170770 - -6211, (int) decodeKey);
            } else {
                titleKey = decodeString(1928170770 - 5673, 1928170770 - (char) -30726, (int) decodeKey);
            }
            String title = ConfigUtil.message(titleKey, productName);
            String messageKey;
            if (useAlternateText) {
                messageKey = decodeString(1928170770 - 5676, -1928170770 - -(char) -30283, (int) decodeKey);
            } else {
                messageKey = decodeString(1928170770 - 5675, -1928170770 - -8577, (int) decodeKey);
            }
            String message = ConfigUtil.message(messageKey, productName);
            // The three options are listed in order, with index 0 as the default; the chosen index
            // is stored before any browser step.
            ref.set(Messages.showDialog(JOptionPane.getRootFrame(), message, title,
                    new String[]{ConfigUtil.message(decodeString(1928170770 - 5678, -1928170770 - -(char) -31984, (int) decodeKey)),
                            ConfigUtil.message(decodeString(1928170770 - 5677, 1928170770 - 4477, (int) decodeKey)),
                            ConfigUtil.message(decodeString(1928170770 - 5680, -1928170770 - -19184, (int) decodeKey))},
                    0, Messages.getErrorIcon()));
            // Reads the value set just above on the same thread, so the choice is already there.
            int choice = (Integer) ref.get();
            boolean useProductUrl;
            // Without session strings any choice other than 0, including index 2, opens the
            // product action URL and 0 opens the general one; with session strings only choice 1
            // opens anything, and forProduct picks the URL.
            if (dialogStrings == null) {
                useProductUrl = choice != 0;
            } else {
                if (choice != 1) {
                    // Leaves only the lambda; ref already holds the choice, so the code after
                    // invokeAndWaitIfNeeded still computes the result.
                    return;
                }
                useProductUrl = forProduct;
            }
            String url;
            if (useProductUrl) {
                url = links.productActionUrl(licenseInfo.getProductCode());
            } else {
                url = links.generalActionUrl();
            }
            BrowserUtil.browse(url);
        });
        // Same conversion as in showOpenBrowserDialog: with session strings only choice 0 returns
        // true, and without them the raw index's low bit decides.
        int result = (Integer) ref.get();
        if (sessionStrings != null) {
            result = result == 0 ? 1 : 0;
        }
        return (result & 1) != 0;
    }

    /**
     * Shows a two-button dialog on the calling thread, with no hand-off to the event dispatch
     * thread, and may open the product or general page; it returns nothing.
     */
    @Override
    public void showLinkDialog(LicenseInfo licenseInfo, boolean forProduct, boolean useAlternateText) {
        long decodeKey = 77999049939420L;
        String[] sessionStrings = NotificationHelper.getSessionStrings();
        String productName = getProductName(licenseInfo, forProduct);
        String titleKey;
        // Title and message keys are each picked by the same four-way rule of session strings,
        // forProduct and useAlternateText, with the message now depending on all three.
        if (sessionStrings != null && forProduct) {
            if (useAlternateText) {
                titleKey = decodeString(-1851101610 - 7532, 1851101610 + 1247, (int) decodeKey);
            } else {
                titleKey = decodeString(-1851101610 - 7531, 1851101610 - 4504, (int) decodeKey);
            }
        } else if (sessionStrings != null ? useAlternateText : forProduct) {
            titleKey = decodeString(-1851101610 - 7534, -1851101610 - 14935, (int) decodeKey);
        } else {
            titleKey = decodeString(-1851101610 - 7533, 1851101610 + 12397, (int) decodeKey);
        }
        String title = ConfigUtil.message(titleKey, productName);
        String messageKey;
        if (sessionStrings != null && forProduct) {
            if (useAlternateText) {
                messageKey = decodeString(-1851101610 - 7528, -1851101610 - 3638, (int) decodeKey);
            } else {
                messageKey = decodeString(-1851101610 - 7527, 1851101610 + 15121, (int) decodeKey);
            }
        } else if (sessionStrings != null ? useAlternateText : forProduct) {
            messageKey = decodeString(-1851101610 - 7530, 1851101610 + 426, (int) decodeKey);
        } else {
            messageKey = decodeString(-1851101610 - 7529, -1851101610 - 9118, (int) decodeKey);
        }
        String message = ConfigUtil.message(messageKey, productName);
        int choice = Messages.showDialog(JOptionPane.getRootFrame(), message, title,
                new String[]{ConfigUtil.message(decodeString(-1851101610 - 7524, 1851101610 + 19077, (int) decodeKey)),
                        ConfigUtil.message(decodeString(-1851101610 - 7523, 1851101610 + 20454, (int) decodeKey))}, 0,
                Messages.getErrorIcon());
        boolean useProductUrl;
        // With session strings only button 0 opens a page, chosen by forProduct; without them any
        // non-zero choice opens the product page and 0 opens the general page.
        if (sessionStrings != null) {
            if (choice != 0) {
                return;
            }
            useProductUrl = forProduct;
        } else {
            useProductUrl = choice != 0;
        }
        String url;
        if (useProductUrl) {
            url = links.productPageUrl(licenseInfo.getProductCode());
        } else {
            url = links.generalPageUrl();
        }
        BrowserUtil.browse(url);
    }

    /**
     * Returns a title that names the product when forProduct is true, and otherwise a fixed
     * message with no arguments.
     */
    @Override
    public String formatTitle(LicenseInfo licenseInfo, boolean forProduct) {
        long decodeKey = 65858025672228L;
        if (forProduct) {
            return ConfigUtil.message(decodeString(-1002816570 + -(char) -19266, -1002816570 - 16751, (int) decodeKey),
                    getProductName(licenseInfo, forProduct));
        }
        return ConfigUtil.message(decodeString(-1002816570 + -(char) -19267, -1002816570 - 21785, (int) decodeKey));
    }

    /**
     * Always uses English long style, so this text does not follow the default locale, unlike the
     * NlsMessages dates in buildReport.
     */
    private static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(date);
    }

    /**
     * Picks the same product or general page as the link dialogs, but returns it without showing
     * anything.
     */
    @Override
    public String getHelpUrl(LicenseInfo licenseInfo, boolean forProduct) {
        return forProduct ? links.productPageUrl(licenseInfo.getProductCode()) : links.generalPageUrl();
    }

    @Override
    public HelpLinks getLinks() {
        return this.links;
    }

    /**
     * Gives the license's product name for forProduct, otherwise the IDE's full name from
     * ApplicationNamesInfo; only when session strings are present is a null name replaced by the
     * license's product name, and without them null is returned as is.
     */
    private static String getProductName(LicenseInfo licenseInfo, boolean forProduct) {
        String[] sessionStrings = NotificationHelper.getSessionStrings();
        String name;
        if (forProduct) {
            name = licenseInfo.getProductName();
        } else {
            name = ApplicationNamesInfo.getInstance().getFullProductName();
        }
        if (sessionStrings == null) {
            return name;
        }
        return name != null ? name : licenseInfo.getProductName();
    }

    // Lazily decodes and caches the string table entry selected by seed and key.
    private static String decodeString(int seed, int length, int key) {
        // Only the low 16 bits of seed ^ key ^ 0x493e are kept, and the result must lie between 0
        // and 35; for example seed ^ key equal to 0x4939 gives 0x4939 ^ 0x493e = 7.
        int index = (seed ^ key ^ 0x493e) & 0xffff;
        // The first call for an index decodes and stores the text, so its length and key decide
        // the cached value; later calls with other values get the same text back.
        if (cache[index] == null) {
            char[] chars = strings[index].toCharArray();
            int shift;
            // The shift is looked up from the low 8 bits of the entry's first character; cases 0
            // to 254 are listed and 255 falls to the default.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 115;
                    break;
                case 1:
                    shift = 82;
                    break;
                case 2:
                    shift = 63;
                    break;
                case 3:
                    shift = 219;
                    break;
                case 4:
                    shift = 65;
                    break;
                case 5:
                    shift = 97;
                    break;
                case 6:
                    shift = 108;
                    break;
                case 7:
                    shift = 240;
                    break;
                case 8:
                    shift = 90;
                    break;
                case 9:
                    shift = 6;
                    break;
                case 10:
                    shift = 70;
                    break;
                case 11:
                    shift = 59;
                    break;
                case 12:
                    shift = 218;
                    break;
                case 13:
                    shift = 136;
                    break;
                case 14:
                    shift = 68;
                    break;
                case 15:
                    shift = 11;
                    break;
                case 16:
                    shift = 155;
                    break;
                case 17:
                    shift = 140;
                    break;
                case 18:
                    shift = 118;
                    break;
                case 19:
                    shift = 56;
                    break;
                case 20:
                    shift = 126;
                    break;
                case 21:
                    shift = 199;
                    break;
                case 22:
                    shift = 16;
                    break;
                case 23:
                    shift = 92;
                    break;
                case 24:
                    shift = 248;
                    break;
                case 25:
                    shift = 72;
                    break;
                case 26:
                    shift = 58;
                    break;
                case 27:
                    shift = 67;
                    break;
                case 28:
                    shift = 12;
                    break;
                case 29:
                    shift = 23;
                    break;
                case 30:
                    shift = 38;
                    break;
                case 31:
                    shift = 200;
                    break;
                case 32:
                    shift = 101;
                    break;
                case 33:
                    shift = 87;
                    break;
                case 34:
                    shift = 125;
                    break;
                case 35:
                    shift = 20;
                    break;
                case 36:
                    shift = 222;
                    break;
                case 37:
                    shift = 18;
                    break;
                case 38:
                    shift = 74;
                    break;
                case 39:
                    shift = 24;
                    break;
                case 40:
                    shift = 244;
                    break;
                case 41:
                    shift = 124;
                    break;
                case 42:
                    shift = 160;
                    break;
                case 43:
                    shift = 246;
                    break;
                case 44:
                    shift = 93;
                    break;
                case 45:
                    shift = 10;
                    break;
                case 46:
                    shift = 51;
                    break;
                case 47:
                    shift = 133;
                    break;
                case 48:
                    shift = 190;
                    break;
                case 49:
                    shift = 46;
                    break;
                case 50:
                    shift = 102;
                    break;
                case 51:
                    shift = 178;
                    break;
                case 52:
                    shift = 14;
                    break;
                case 53:
                    shift = 156;
                    break;
                case 54:
                    shift = 146;
                    break;
                case 55:
                    shift = 220;
                    break;
                case 56:
                    shift = 116;
                    break;
                case 57:
                    shift = 5;
                    break;
                case 58:
                    shift = 184;
                    break;
                case 59:
                    shift = 137;
                    break;
                case 60:
                    shift = 53;
                    break;
                case 61:
                    shift = 15;
                    break;
                case 62:
                    shift = 193;
                    break;
                case 63:
                    shift = 139;
                    break;
                case 64:
                    shift = 99;
                    break;
                case 65:
                    shift = 224;
                    break;
                case 66:
                    shift = 180;
                    break;
                case 67:
                    shift = 185;
                    break;
                case 68:
                    shift = 205;
                    break;
                case 69:
                    shift = 132;
                    break;
                case 70:
                    shift = 60;
                    break;
                case 71:
                    shift = 48;
                    break;
                case 72:
                    shift = 31;
                    break;
                case 73:
                    shift = 21;
                    break;
                case 74:
                    shift = 212;
                    break;
                case 75:
                    shift = 250;
                    break;
                case 76:
                    shift = 111;
                    break;
                case 77:
                    shift = 252;
                    break;
                case 78:
                    shift = 235;
                    break;
                case 79:
                    shift = 66;
                    break;
                case 80:
                    shift = 104;
                    break;
                case 81:
                    shift = 166;
                    break;
                case 82:
                    shift = 109;
                    break;
                case 83:
                    shift = 147;
                    break;
                case 84:
                    shift = 42;
                    break;
                case 85:
                    shift = 105;
                    break;
                case 86:
                    shift = 150;
                    break;
                case 87:
                    shift = 123;
                    break;
                case 88:
                    shift = 112;
                    break;
                case 89:
                    shift = 78;
                    break;
                case 90:
                    shift = 157;
                    break;
                case 91:
                    shift = 233;
                    break;
                case 92:
                    shift = 167;
                    break;
                case 93:
                    shift = 4;
                    break;
                case 94:
                    shift = 197;
                    break;
                case 95:
                    shift = 49;
                    break;
                case 96:
                    shift = 35;
                    break;
                case 97:
                    shift = 253;
                    break;
                case 98:
                    shift = 106;
                    break;
                case 99:
                    shift = 227;
                    break;
                case 100:
                    shift = 234;
                    break;
                case 101:
                    shift = 119;
                    break;
                case 102:
                    shift = 194;
                    break;
                case 103:
                    shift = 19;
                    break;
                case 104:
                    shift = 241;
                    break;
                case 105:
                    shift = 209;
                    break;
                case 106:
                    shift = 96;
                    break;
                case 107:
                    shift = 8;
                    break;
                case 108:
                    shift = 165;
                    break;
                case 109:
                    shift = 26;
                    break;
                case 110:
                    shift = 239;
                    break;
                case 111:
                    shift = 88;
                    break;
                case 112:
                    shift = 73;
                    break;
                case 113:
                    shift = 9;
                    break;
                case 114:
                    shift = 94;
                    break;
                case 115:
                    shift = 85;
                    break;
                case 116:
                    shift = 173;
                    break;
                case 117:
                    shift = 216;
                    break;
                case 118:
                    shift = 186;
                    break;
                case 119:
                    shift = 44;
                    break;
                case 120:
                    shift = 189;
                    break;
                case 121:
                    shift = 188;
                    break;
                case 122:
                    shift = 113;
                    break;
                case 123:
                    shift = 161;
                    break;
                case 124:
                    shift = 245;
                    break;
                case 125:
                    shift = 254;
                    break;
                case 126:
                    shift = 81;
                    break;
                case 127:
                    shift = 57;
                    break;
                case 128:
                    shift = 69;
                    break;
                case 129:
                    shift = 192;
                    break;
                case 130:
                    shift = 182;
                    break;
                case 131:
                    shift = 33;
                    break;
                case 132:
                    shift = 127;
                    break;
                case 133:
                    shift = 50;
                    break;
                case 134:
                    shift = 120;
                    break;
                case 135:
                    shift = 247;
                    break;
                case 136:
                    shift = 114;
                    break;
                case 137:
                    shift = 22;
                    break;
                case 138:
                    shift = 128;
                    break;
                case 139:
                    shift = 191;
                    break;
                case 140:
                    shift = 91;
                    break;
                case 141:
                    shift = 170;
                    break;
                case 142:
                    shift = 134;
                    break;
                case 143:
                    shift = 141;
                    break;
                case 144:
                    shift = 148;
                    break;
                case 145:
                    shift = 149;
                    break;
                case 146:
                    shift = 39;
                    break;
                case 147:
                    shift = 86;
                    break;
                case 148:
                    shift = 210;
                    break;
                case 149:
                    shift = 177;
                    break;
                case 150:
                    shift = 103;
                    break;
                case 151:
                    shift = 13;
                    break;
                case 152:
                    shift = 3;
                    break;
                case 153:
                    shift = 135;
                    break;
                case 154:
                    shift = 159;
                    break;
                case 155:
                    shift = 176;
                    break;
                case 156:
                    shift = 230;
                    break;
                case 157:
                    shift = 55;
                    break;
                case 158:
                    shift = 17;
                    break;
                case 159:
                    shift = 98;
                    break;
                case 160:
                    shift = 195;
                    break;
                case 161:
                    shift = 40;
                    break;
                case 162:
                    shift = 54;
                    break;
                case 163:
                    shift = 151;
                    break;
                case 164:
                    shift = 89;
                    break;
                case 165:
                    shift = 238;
                    break;
                case 166:
                    shift = 168;
                    break;
                case 167:
                    shift = 251;
                    break;
                case 168:
                    shift = 107;
                    break;
                case 169:
                    shift = 62;
                    break;
                case 170:
                    shift = 143;
                    break;
                case 171:
                    shift = 131;
                    break;
                case 172:
                    shift = 229;
                    break;
                case 173:
                    shift = 144;
                    break;
                case 174:
                    shift = 28;
                    break;
                case 175:
                    shift = 61;
                    break;
                case 176:
                    shift = 0;
                    break;
                case 177:
                    shift = 41;
                    break;
                case 178:
                    shift = 154;
                    break;
                case 179:
                    shift = 196;
                    break;
                case 180:
                    shift = 30;
                    break;
                case 181:
                    shift = 130;
                    break;
                case 182:
                    shift = 206;
                    break;
                case 183:
                    shift = 215;
                    break;
                case 184:
                    shift = 158;
                    break;
                case 185:
                    shift = 171;
                    break;
                case 186:
                    shift = 232;
                    break;
                case 187:
                    shift = 1;
                    break;
                case 188:
                    shift = 236;
                    break;
                case 189:
                    shift = 2;
                    break;
                case 190:
                    shift = 187;
                    break;
                case 191:
                    shift = 162;
                    break;
                case 192:
                    shift = 79;
                    break;
                case 193:
                    shift = 153;
                    break;
                case 194:
                    shift = 117;
                    break;
                case 195:
                    shift = 181;
                    break;
                case 196:
                    shift = 202;
                    break;
                case 197:
                    shift = 75;
                    break;
                case 198:
                    shift = 110;
                    break;
                case 199:
                    shift = 122;
                    break;
                case 200:
                    shift = 228;
                    break;
                case 201:
                    shift = 169;
                    break;
                case 202:
                    shift = 84;
                    break;
                case 203:
                    shift = 52;
                    break;
                case 204:
                    shift = 95;
                    break;
                case 205:
                    shift = 214;
                    break;
                case 206:
                    shift = 221;
                    break;
                case 207:
                    shift = 163;
                    break;
                case 208:
                    shift = 231;
                    break;
                case 209:
                    shift = 242;
                    break;
                case 210:
                    shift = 100;
                    break;
                case 211:
                    shift = 36;
                    break;
                case 212:
                    shift = 225;
                    break;
                case 213:
                    shift = 43;
                    break;
                case 214:
                    shift = 145;
                    break;
                case 215:
                    shift = 152;
                    break;
                case 216:
                    shift = 226;
                    break;
                case 217:
                    shift = 198;
                    break;
                case 218:
                    shift = 83;
                    break;
                case 219:
                    shift = 175;
                    break;
                case 220:
                    shift = 129;
                    break;
                case 221:
                    shift = 142;
                    break;
                case 222:
                    shift = 71;
                    break;
                case 223:
                    shift = 213;
                    break;
                case 224:
                    shift = 34;
                    break;
                case 225:
                    shift = 207;
                    break;
                case 226:
                    shift = 77;
                    break;
                case 227:
                    shift = 243;
                    break;
                case 228:
                    shift = 29;
                    break;
                case 229:
                    shift = 80;
                    break;
                case 230:
                    shift = 45;
                    break;
                case 231:
                    shift = 172;
                    break;
                case 232:
                    shift = 183;
                    break;
                case 233:
                    shift = 255;
                    break;
                case 234:
                    shift = 223;
                    break;
                case 235:
                    shift = 211;
                    break;
                case 236:
                    shift = 121;
                    break;
                case 237:
                    shift = 25;
                    break;
                case 238:
                    shift = 27;
                    break;
                case 239:
                    shift = 76;
                    break;
                case 240:
                    shift = 32;
                    break;
                case 241:
                    shift = 217;
                    break;
                case 242:
                    shift = 7;
                    break;
                case 243:
                    shift = 47;
                    break;
                case 244:
                    shift = 208;
                    break;
                case 245:
                    shift = 64;
                    break;
                case 246:
                    shift = 138;
                    break;
                case 247:
                    shift = 201;
                    break;
                case 248:
                    shift = 164;
                    break;
                case 249:
                    shift = 249;
                    break;
                case 250:
                    shift = 237;
                    break;
                case 251:
                    shift = 179;
                    break;
                case 252:
                    shift = 203;
                    break;
                case 253:
                    shift = 204;
                    break;
                case 254:
                    shift = 37;
                    break;
                default:
                    shift = 174;
                    break;
            }
            // Both running keys come from length ^ key: the even-position key from its low byte
            // and the odd-position key from its second byte, each minus the shift.
            int mixed = length ^ key;
            int evenKey = (mixed & 0xff) - shift;
            // Wraps a negative difference back into 0 to 255; for example a low byte of 16 with a
            // shift of 20 gives -4, which becomes 252.
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate keys, each updated after every character from
            // the just-decoded value, so decoding must go front to back and a wrong character
            // throws off every later one of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // The shift pair rotates the 8-bit key right by 3 (0x01 becomes 0x20), and the
                    // final mask keeps the key in one byte even when the decoded character is
                    // above 0xff.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned before caching, so every caller asking for this index gets the same String
            // instance.
            cache[index] = new String(chars).intern();
        }
        return cache[index];
    }

    /**
     * T is inferred as an unchecked type at the call site, so the compiler requires no throws
     * clause, and the cast leaves the original throwable unchanged; the RuntimeException return
     * type exists only so callers can write throw rethrow(x), since the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
