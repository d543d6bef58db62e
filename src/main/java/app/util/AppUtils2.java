/*
 * Provides stateless static helpers grouped around a few flows. Text lookup runs getText to
 * resolveText to unescapeOrDefault, pulling strings from the startup TextSettings. The country and
 * region finders scan the startup country list from AppDataStore on every call. Host handling runs
 * canonicalizeHost into parseIpv6 and then InetAddress, rebuilding a compressed IPv6 form. The
 * remaining methods are overflow-checked long and int arithmetic, a Joda field range check, and
 * thin wrappers over kotlinx.coroutines, jsoup and kotlin.time; addSuppressed and parseIpv6 share
 * sneakyThrow to pass checked exceptions on unchanged.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import coroutines.UndispatchedMarker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

import okio.Buffer;

import org.joda.time.DateTimeField;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

import app.reflect.ThrowableMethods;
import app.util2.AppDataStore;


import java.util.stream.Collectors;

import java.lang.reflect.Method;
import java.net.IDN;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import nl.fentetia.R;
import nl.fentetia.app.model.gson.startup.Country;
import nl.fentetia.app.model.gson.startup.Region;
import nl.fentetia.app.model.gson.startup.TextSettings;

import org.joda.time.IllegalFieldValueException;

/**
 * Declared abstract with only static methods and no fields, so it is used without instances and no
 * call leaves state behind here; anything a method reads beyond its arguments comes from
 * AppDataStore or from the Android Context it is handed.
 */
public abstract class AppUtils2
{
    /**
     * Accepts value when lowerBound <= value <= upperBound, with both ends inclusive; with bounds
     * 1 and 12, a value of 12 passes while 13 or 0 throws.
     */
    public static void checkFieldRange(DateTimeField field, int value, int lowerBound, int upperBound) {
        if (value < lowerBound || value > upperBound) {
            // field is dereferenced only on this failing path, so a null field goes unnoticed
            // while values stay in range. The field type and the three boxed numbers go into
            // Joda's IllegalFieldValueException so its message can name the field and the allowed
            // range.
            throw new IllegalFieldValueException(field.getType(), Integer.valueOf(value), Integer.valueOf(lowerBound), Integer.valueOf(upperBound));
        }
    }

    /**
     * Adds two longs and throws ArithmeticException instead of returning a wrapped result, the
     * same contract as Math.addExact; callers get either the exact sum or an exception, never a
     * silently wrong value.
     */
    public static long addExact(long left, long right) {
        // Java long addition wraps on overflow without any error, so the sum is computed first and
        // then judged by its sign.
        long sum = left + right;
        // Overflow is possible only when both operands share a sign and the sum's sign differs
        // from theirs. left ^ right < 0 means the signs differ, so the sum is exact; left ^ sum >=
        // 0 means the sum kept left's sign. Example: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE,
        // both tests are false and the method throws, while 5 + (-3) passes and returns 2.
        if (((left ^ sum) >= 0) || ((left ^ right) < 0)) {
            return sum;
        }
        // The message carries both operands so the failing inputs can be read from the exception
        // alone.
        throw new ArithmeticException("The calculation caused an overflow: " + left + " + " + right);
    }

    /**
     * Attaches exception to throwable as a suppressed exception, using the labels '<this>' and
     * 'exception' for its two parameter checks. Adding a throwable to itself is skipped rather
     * than attempted. On runtimes below API 19 the call goes through a reflective Method that may
     * be absent, in which case nothing is recorded.
     */
    public static final void addSuppressed(Throwable throwable, Throwable exception) {
        try {
            AppDataStore.checkParameterNotNullMessage(throwable, "<this>");
            AppDataStore.checkParameterNotNullMessage(exception, "exception");
            // Throwable.addSuppressed rejects a throwable passed to itself with
            // IllegalArgumentException, so this identity test turns that case into a silent no-op.
            if (throwable != exception) {
                Integer sdkVersion = Build.VERSION.SDK_INT;
                // Older runtimes call addSuppressed through reflection
                if (sdkVersion != null && sdkVersion.intValue() < 19) {
                    // The reflective handle is read from ThrowableMethods.addSuppressedMethod on
                    // each call; when it is null the suppressed exception is dropped without any
                    // report, through the bare return below.
                    Method method = ThrowableMethods.addSuppressedMethod;
                    if (method != null) {
                        // Method.invoke wraps anything the target throws in
                        // InvocationTargetException; that wrapper reaches the catch below and is
                        // rethrown as it is, not unwrapped.
                        method.invoke(throwable, exception);
                        return;
                    }
                    return;
                }
                // API 19 and later can call Throwable.addSuppressed directly, so no reflection is
                // used on this path.
                throwable.addSuppressed(exception);
            }
        } catch (Throwable thrown) {
            // Every Throwable caught here, including reflection failures, is rethrown unchanged
            // through sneakyThrow, which lets checked exceptions such as IllegalAccessException
            // escape even though this method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Subtracts right from left and throws ArithmeticException instead of returning a wrapped
     * difference.
     */
    public static long subtractExact(long left, long right) {
        long difference = left - right;
        // Subtraction can overflow only when the operands have different signs and the result's
        // sign differs from left. (left ^ right) >= 0 means equal signs, which is always exact;
        // (left ^ difference) >= 0 means the result kept left's sign. Example: Long.MIN_VALUE - 1
        // wraps to Long.MAX_VALUE; left is negative, right positive and the result positive, so
        // both tests are false and the method throws.
        if (((left ^ difference) >= 0) || ((left ^ right) >= 0)) {
            return difference;
        }
        throw new ArithmeticException("The calculation caused an overflow: " + left + " - " + right);
    }

    /**
     * Narrows a long to an int, failing rather than truncating; both int bounds are inclusive, so
     * -2147483648L and 2147483647L pass while 2147483648L throws.
     */
    public static int toIntExact(long value) {
        if (-2147483648L > value || value > 2147483647L) {
            throw new ArithmeticException("Value cannot fit in an int: " + value);
        }
        // After the range check the cast drops only sign-extension bits, so the int holds the same
        // number as the long.
        return (int) value;
    }

    /**
     * Finds every element under root, root itself included, that the jsoup Evaluator accepts.
     * getAllElements yields root and all its descendants in document order, and the stream keeps
     * that order in the returned Elements. Each test passes root as the evaluation root, so
     * evaluators that look at ancestors or siblings judge relative to it. No match gives an empty
     * Elements, not null.
     */
    public static Elements collectMatching(Evaluator matcher, Element root) {
        return root.getAllElements().stream().filter(element -> matcher.matches(root, element)).collect(Collectors.toCollection(Elements::new));
    }

    /**
     * Converts value between kotlin.time units by mapping both to java.util.concurrent.TimeUnit
     * and calling TimeUnit.convert. Conversions to a coarser unit therefore truncate toward zero,
     * and results that would overflow saturate at Long.MIN_VALUE or Long.MAX_VALUE. Example: 1500
     * from MILLISECONDS to SECONDS gives 1, and 2 from SECONDS to MILLISECONDS gives 2000.
     */
    public static final long convertDuration(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        AppDataStore.checkParameterNotNullMessage(sourceUnit, "sourceUnit");
        AppDataStore.checkParameterNotNullMessage(targetUnit, "targetUnit");
        // convert is called on the target unit with the source unit as its argument; swapping the
        // two would turn the 1500 ms example into 1500000 instead of 1.
        return DurationUnitKt.toTimeUnit(targetUnit).convert(value, DurationUnitKt.toTimeUnit(sourceUnit));
    }

    public static final CoroutineContext mergeContext(CoroutineContext context, CoroutineContext added, boolean flag) {
        // kotlinx.coroutines folds copyable thread context elements of both sides internally; its
        // public newCoroutineContext(context, added) does that fold.
        return CoroutineContextKt.newCoroutineContext(context, added);
    }

    /**
     * Parses input between pos (inclusive) and limit (exclusive) as IPv6 text into a 16-byte
     * address, returning null on malformed input instead of throwing. index is the next byte to
     * write, compressionStart is the byte offset where the bytes after "::" begin (or -1), and
     * groupStart is where the group being read began in the text. Groups are written left to
     * right, and a "::" is expanded at the end by shifting the bytes written after it to the tail
     * of the array.
     */
    public static final InetAddress parseIpv6(String input, int pos, int limit) {
        byte[] address = new byte[16];
        int index = 0;
        int compressionStart = -1;
        int groupStart = -1;
        // Each pass consumes one separator or "::" and then one hex group, or else an embedded
        // IPv4 tail that ends the loop.
        while (pos < limit) {
            // A full array with text still left means the address has too many groups.
            if (index == 16) {
                return null;
            }
            int afterColons = pos + 2;
            // afterColons <= limit keeps the two-character look-ahead inside the parsed range, so
            // a "::" straddling limit is not taken.
            if (afterColons <= limit && input.startsWith("::", pos)) {
                // An address may contain only one "::", since two would make the number of zero
                // groups ambiguous.
                if (compressionStart != -1) {
                    return null;
                }
                // Advancing index by two counts the "::" as at least one zero group;
                // compressionStart then marks where the bytes that follow it start, and the tail
                // shift after the loop moves exactly those bytes to the end.
                index += 2;
                compressionStart = index;
                // Text ending in "::", such as "1::", leaves no group to read, so the loop stops
                // with the trailing zeros still to be placed.
                if (afterColons == limit) {
                    break;
                }
                // With all 16 bytes already reserved, a group after "::" would be a ninth group.
                if (index == 16) {
                    return null;
                }
                // The next group starts right after the two colons; no single-colon separator is
                // expected here.
                groupStart = afterColons;
            } else {
                // Once a group has been written (index is not 0) a separator must come next; the
                // first group at the start of the text needs none.
                if (index != 0) {
                    // A single colon is the normal separator; it is skipped and the group after it
                    // is read below.
                    if (input.startsWith(":", pos)) {
                        pos++;
                    } else if (input.startsWith(".", pos)) {
                        // Embedded IPv4 address replaces the last group written
                        int addressOffset = index - 2;
                        // The dotted quad overwrites the last group, whose digits were read as hex
                        // but are really the first IPv4 octet; decoding restarts from groupStart,
                        // the start of that group in the text, and writeIndex moves through four
                        // bytes from addressOffset.
                        int writeIndex = addressOffset;
                        boolean decoded = false;
                        // Each pass reads one decimal octet, preceded by a dot from the second
                        // octet on.
                        while (true) {
                            if (groupStart >= limit) {
                                // Reaching limit counts as success only when exactly four octets
                                // were written; "1.2.3" stops after three and is rejected.
                                decoded = writeIndex == addressOffset + 4;
                                break;
                            }
                            // Text still left once the array is full, such as a fifth octet after
                            // the IPv4 part filled the last four bytes, ends decoding without
                            // success.
                            if (writeIndex == 16) {
                                break;
                            }
                            // From the second octet on, a dot must separate octets; any other
                            // character ends decoding without success.
                            if (writeIndex != addressOffset) {
                                if (input.charAt(groupStart) != '.') {
                                    break;
                                }
                                groupStart++;
                            }
                            int octet = 0;
                            int digitPos = groupStart;
                            boolean invalid = false;
                            while (digitPos < limit) {
                                char digit = input.charAt(digitPos);
                                // Only the characters '0' (48) through '9' (57), as tested through
                                // AppDataStore.compareInts, count as octet digits; the first other
                                // character ends the octet.
                                if (AppDataStore.compareInts(digit, 48) < 0 || AppDataStore.compareInts(digit, 57) > 0) {
                                    break;
                                }
                                // A digit after a leading zero is rejected, so "0" is a valid
                                // octet but "01" and "00" are not; octet is still 0 here only when
                                // every digit read so far was 0.
                                if (octet == 0 && groupStart != digitPos) {
                                    invalid = true;
                                    break;
                                }
                                // digit is a char, so subtracting 48 turns it into its numeric
                                // value; "192" builds 1, then 19, then 192.
                                octet = ((octet * 10) + digit) - 48;
                                // Stopping as soon as the value passes 255 rejects octets such as
                                // "256" or "1000" before more digits are read.
                                if (octet > 255) {
                                    invalid = true;
                                    break;
                                }
                                digitPos++;
                            }
                            // An octet with no digits, as in "1..2.3" or a trailing dot, is
                            // rejected like an out-of-range one.
                            if (invalid || digitPos - groupStart == 0) {
                                break;
                            }
                            // The cast keeps the low eight bits, so 192 is stored as the byte -64
                            // and reads back as 192 when taken unsigned.
                            address[writeIndex] = (byte) octet;
                            writeIndex++;
                            groupStart = digitPos;
                        }
                        // A dotted tail that is not exactly four valid octets ending at limit
                        // rejects the whole address.
                        if (!decoded) {
                            return null;
                        }
                        // index already counted the overwritten group, so two more bytes bring it
                        // to the end of the four IPv4 bytes.
                        index += 2;
                        // The IPv4 part must end the address; breaking out skips the hex group
                        // read below and goes straight to the compression step.
                        break;
                    } else {
                        // Any other character where a separator belongs, such as a 'g' right after
                        // a group or a space, rejects the input.
                        return null;
                    }
                }
                // For the first group, or after a single colon, the group starts at the current
                // position.
                groupStart = pos;
            }
            // pos is reset to groupStart so that in every branch the hex read starts at the
            // group's first character.
            pos = groupStart;
            int value = 0;
            while (pos < limit) {
                // Character.digit with radix 16 accepts 0-9, a-f and A-F and returns -1 for
                // anything else, which ends the group.
                int hexDigit = Character.digit(input.charAt(pos), 16);
                if (hexDigit == -1) {
                    break;
                }
                // Shifting four bits per digit builds the group value; "db8" gives 0xd, then 0xdb,
                // then 0xdb8.
                value = (value << 4) + hexDigit;
                pos++;
            }
            int groupLength = pos - groupStart;
            // A group must have one to four hex digits, so an empty group or "12345" rejects the
            // address; leading zeros within four digits, as in "0db8", are allowed.
            if (groupLength == 0 || groupLength > 4) {
                return null;
            }
            // The 16-bit value is stored big-endian: 0x0db8 becomes the bytes 0x0d and 0xb8.
            int next = index + 1;
            address[index] = (byte) ((value >>> 8) & 255);
            index = next + 1;
            address[next] = (byte) (value & 255);
        }
        // Fewer than 16 bytes is valid only when a "::" supplies the missing zero groups.
        if (index != 16) {
            if (compressionStart == -1) {
                return null;
            }
            // Moves the bytes written after "::" to the end of the array. For "1::2", index is 6
            // and compressionStart is 4, so the two bytes at offsets 4 and 5 go to 14 and 15.
            System.arraycopy(address, compressionStart, address, 16 - (index - compressionStart), index - compressionStart);
            // Zeroes the gap the shift left behind; for "1::2" that is bytes 4 through 13, giving
            // 0001, six zero groups, then 0002.
            Arrays.fill(address, compressionStart, (16 - index) + compressionStart, (byte) 0);
        }
        try {
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            // The checked UnknownHostException that getByAddress declares is passed on unchanged
            // through sneakyThrow, so this method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a list lazily so the single-item case allocates nothing: the first item is returned
     * as it is, the second turns the pair into a new ArrayList, and later items are added to that
     * list in place. Callers must keep the returned object and pass it back each time. Because any
     * ArrayList current is taken as the accumulator, an item that is itself an ArrayList and
     * arrives first becomes the list that later items join.
     */
    public static final Object appendToList(Object current, Object item) {
        if (current == null) {
            return item;
        }
        // The ArrayList built by an earlier call is changed in place and returned, so every holder
        // of that list sees the new item.
        if (current instanceof ArrayList) {
            ((ArrayList) current).add(item);
            return current;
        }
        // Capacity 4 leaves room for two more items before the list has to grow.
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(current);
        arrayList.add(item);
        return arrayList;
    }

    public static final UndispatchedMarker updateCoroutineContext(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        // kotlinx.coroutines keeps the undispatched completion and its key internal; the caller
        // frames are walked on the public CoroutineStackFrame.
        return CoroutineContextUtils.updateUndispatchedCompletion(continuation, context, oldValue);
    }

    /**
     * Turns a host string into a canonical form, or null when it is not a valid host. Names
     * without a colon are converted to ASCII with IDN, lowercased and checked for forbidden
     * characters. Anything with a colon is parsed as IPv6, with or without square brackets, and
     * printed in short form, with the longest run of two or more zero groups collapsed to "::".
     * IPv4-mapped IPv6 input comes back in dotted IPv4 form.
     */
    public static final String canonicalizeHost(String host) {
        AppDataStore.checkParameterNotNullMessage(host, "<this>");
        // A colon can only belong to an IPv6 literal here, so its absence sends the string down
        // the domain-name path.
        if (!host.contains(":")) {
            try {
                // IDN.toASCII turns Unicode labels into their ASCII-compatible xn-- form and
                // throws IllegalArgumentException for labels it cannot convert, which the catch
                // below maps to null.
                String ascii = IDN.toASCII(host);
                AppDataStore.checkParameterNotNull(ascii, "toASCII(host)");
                // Locale.US keeps lowercasing independent of the device locale, where for example
                // a Turkish locale would map 'I' to a dotless i.
                Locale locale = Locale.US;
                AppDataStore.checkParameterNotNull(locale, "US");
                String lowercase = ascii.toLowerCase(locale);
                AppDataStore.checkParameterNotNull(lowercase, "this as java.lang.String).toLowerCase(locale)");
                boolean empty = lowercase.length() == 0;
                // An empty name, or one that IDN conversion reduced to nothing, is not a host.
                if (empty) {
                    return null;
                }
                int length = lowercase.length();
                boolean invalid = false;
                for (int i = 0; i < length; i++) {
                    char c = lowercase.charAt(i);
                    // Rejects control characters (31 and below), DEL and anything above it, and
                    // the delimiters space, #, %, /, :, ?, @, [, backslash and ]; a single such
                    // character rejects the whole name.
                    if (AppDataStore.compareInts(c, 31) <= 0 || AppDataStore.compareInts(c, 127) >= 0 || " #%/:?@[\\]".indexOf(c) != -1) {
                        invalid = true;
                        break;
                    }
                }
                if (invalid) {
                    return null;
                }
                return lowercase;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        // Square brackets are stripped only when both are present; "[::1]" is parsed between
        // offsets 1 and 4, while "[::1" is parsed whole and rejected at the bracket.
        InetAddress inetAddress = (host.startsWith("[") && host.endsWith("]")) ? parseIpv6(host, 1, host.length() - 1) : parseIpv6(host, 0, host.length());
        // Malformed IPv6 text yields null rather than an exception.
        if (inetAddress == null) {
            return null;
        }
        byte[] address = inetAddress.getAddress();
        // Sixteen bytes is a true IPv6 address and is rebuilt below; getByAddress returns four
        // bytes only for an IPv4-mapped address.
        if (address.length == 16) {
            // longestRunOffset stays -1 when no run of zero groups qualifies, so the writer below
            // never meets it and prints every group.
            int longestRunOffset = -1;
            int longestRunLength = 0;
            int runStart = 0;
            while (runStart < address.length) {
                int runEnd = runStart;
                // Each step tests one whole 16-bit group at an even offset, so runEnd + 1 is at
                // most 15, and a run stops at the first nonzero group.
                while (runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0) {
                    runEnd += 2;
                }
                int runLength = runEnd - runStart;
                // A run must cover at least 4 bytes, that is two zero groups, to be collapsed, so
                // a single zero group is printed as 0; the strict > keeps the first of several
                // equally long runs.
                if (runLength > longestRunLength && runLength >= 4) {
                    longestRunLength = runLength;
                    longestRunOffset = runStart;
                }
                // Skips past the nonzero group that ended the run, or past the end of the array,
                // before looking for the next run. Tracing 2001:db8:0:0:0:0:0:1 finds one run at
                // offset 4 that is 10 bytes long.
                runStart = runEnd + 2;
            }
            // An okio Buffer collects the text pieces and is read out once as UTF-8 at the end.
            Buffer buffer = new Buffer();
            int i = 0;
            while (i < address.length) {
                // At the collapsed run one colon is written and the whole run is skipped; the
                // colon written before the next group completes the "::", so the trace above
                // prints 2001:db8::1.
                if (i == longestRunOffset) {
                    buffer.writeByte(58);
                    i += longestRunLength;
                    // A run reaching the end has no following group to add the second colon, so it
                    // is written here, as in 1::.
                    if (i == 16) {
                        buffer.writeByte(58);
                    }
                } else {
                    // Groups after the first are preceded by a colon; a run at offset 0 writes its
                    // own colon and then this one, giving a leading "::" as in ::1.
                    if (i > 0) {
                        buffer.writeByte(58);
                    }
                    byte high = address[i];
                    // Masking each byte with 255 undoes Java's sign extension before the two bytes
                    // are joined; the group is then written in hex without leading zeros, so
                    // 0x0db8 prints as db8 and a zero group as 0.
                    buffer.writeHexadecimalUnsignedLong(((high & 255) << 8) | (address[i + 1] & 255));
                    i += 2;
                }
            }
            // readUtf8 drains the buffer and returns its whole content as the result string.
            return buffer.readUtf8();
        }
        // The only other length an InetAddress yields is 4; any other length throws AssertionError
        // naming the input.
        if (address.length != 4) {
            throw new AssertionError("Invalid IPv6 address: '" + host + "'");
        }
        return inetAddress.getHostAddress();
    }

    /**
     * Returns the server-supplied text for a string resource id, read from the startup
     * TextSettings on each call. No default is passed, so a missing or blank text, or an id that
     * resolveText does not list, gives the empty string.
     */
    public static String getText(int id) {
        TextSettings texts = AppDataStore.getStartupSettings().getTexts();
        return resolveText(id, texts, null);
    }

    /**
     * Returns value with its escaped CRLF, LF and single-quote sequences turned into real
     * characters, or the default when value is null, empty or only whitespace. A null default
     * gives "", so callers never receive null.
     */
    public static String unescapeOrDefault(String value, String defaultText) {
        // Whitespace-only text counts as missing, while a value with content keeps its leading and
        // trailing whitespace.
        if (value != null && !value.trim().isEmpty()) {
            // The sequence backslash-r-backslash-n is replaced first; replacing backslash-n first
            // would split each such sequence into a leftover backslash-r and a newline. Example:
            // Line1\r\nLine2 typed with literal backslashes becomes Line1, a carriage return, a
            // line feed, then Line2.
            return value.replace("\\r\\n", "\r\n").replace("\\n", "\n").replace("\\'", "'");
        }
        // The default is returned as given, without any unescaping.
        return defaultText != null ? defaultText : "";
    }

    /**
     * Maps one string resource id to the matching getter of texts and unescapes the result,
     * falling back to def when that text is null or blank. texts must be non-null for any listed
     * id; ids with no case return "" and ignore def.
     */
    public static String resolveText(int id, TextSettings texts, String def) {
        // Case labels must be compile-time constants, so this switch compiles only where the
        // R.string fields are final, as they are in an application module.
        switch (id) {
            // Every case follows one pattern: a resource id, the TextSettings getter for the same
            // text, and unescapeOrDefault with the shared fallback; adding a text means adding
            // both a case here and its getter.
            case R.string.account_deletion:
                return unescapeOrDefault(texts.getAccountDeletion(), def);
            case R.string.account_deletion_description:
                return unescapeOrDefault(texts.getAccountDeletionDescription(), def);
            case R.string.account_deletion_failed:
                return unescapeOrDefault(texts.getAccountDeletionFailed(), def);
            case R.string.action_download:
                return unescapeOrDefault(texts.getActionDownload(), def);
            case R.string.action_ignore:
                return unescapeOrDefault(texts.getActionIgnore(), def);
            case R.string.action_remind_later:
                return unescapeOrDefault(texts.getActionRemindLater(), def);
            case R.string.action_update:
                return unescapeOrDefault(texts.getActionUpdate(), def);
            case R.string.add:
                return unescapeOrDefault(texts.getAdd(), def);
            case R.string.add_address:
                return unescapeOrDefault(texts.getAddAddress(), def);
            case R.string.add_all_to_cart:
                return unescapeOrDefault(texts.getAddAllToCart(), def);
            case R.string.add_new_address:
                return unescapeOrDefault(texts.getAddNewAddress(), def);
            case R.string.add_review:
                return unescapeOrDefault(texts.getAddReview(), def);
            case R.string.add_to_cart:
                return unescapeOrDefault(texts.getAddToCart(), def);
            case R.string.adding_review_failed:
                return unescapeOrDefault(texts.getAddingReviewFailed(), def);
            case R.string.address:
                return unescapeOrDefault(texts.getAddress(), def);
            case R.string.address_remove:
                return unescapeOrDefault(texts.getAddressRemove(), def);
            case R.string.addresses:
                return unescapeOrDefault(texts.getAddresses(), def);
            case R.string.addresses_load_failed:
                return unescapeOrDefault(texts.getAddressesLoadFailed(), def);
            case R.string.alert_dialog_cancel:
                return unescapeOrDefault(texts.getAlertDialogCancel(), def);
            case R.string.alert_dialog_close:
                return unescapeOrDefault(texts.getAlertDialogClose(), def);
            case R.string.alert_dialog_go_to_website:
                return unescapeOrDefault(texts.getAlertDialogGoToWebsite(), def);
            case R.string.alert_dialog_no:
                return unescapeOrDefault(texts.getAlertDialogNo(), def);
            case R.string.alert_dialog_ok:
                return unescapeOrDefault(texts.getAlertDialogOk(), def);
            case R.string.alert_dialog_retry:
                return unescapeOrDefault(texts.getAlertDialogRetry(), def);
            case R.string.alert_dialog_yes:
                return unescapeOrDefault(texts.getAlertDialogYes(), def);
            case R.string.also_something_for_you:
                return unescapeOrDefault(texts.getAlsoSomethingForYou(), def);
            case R.string.also_viewed:
                return unescapeOrDefault(texts.getAlsoViewed(), def);
            case R.string.app_access_guide:
                return unescapeOrDefault(texts.getAppAccessGuide(), def);
            case R.string.auth_failed:
                return unescapeOrDefault(texts.getAuthFailed(), def);
            case R.string.backorder:
                return unescapeOrDefault(texts.getBackorder(), def);
            case R.string.billing_address:
                return unescapeOrDefault(texts.getBillingAddress(), def);
            case R.string.bottom_bar_chat:
                return unescapeOrDefault(texts.getBottomBarChat(), def);
            case R.string.bottom_bar_home:
                return unescapeOrDefault(texts.getBottomBarHome(), def);
            case R.string.bottom_bar_menu:
                return unescapeOrDefault(texts.getBottomBarMenu(), def);
            case R.string.bottom_bar_profile:
                return unescapeOrDefault(texts.getBottomBarProfile(), def);
            case R.string.bottom_bar_search:
                return unescapeOrDefault(texts.getBottomBarSearch(), def);
            case R.string.bottom_bar_shopping_cart:
                return unescapeOrDefault(texts.getBottomBarShoppingCart(), def);
            case R.string.bottom_bar_wishlist:
                return unescapeOrDefault(texts.getBottomBarWishlist(), def);
            case R.string.brands_menu:
                return unescapeOrDefault(texts.getBrandsMenu(), def);
            case R.string.business:
                return unescapeOrDefault(texts.getBusiness(), def);
            case R.string.cancel:
                return unescapeOrDefault(texts.getCancel(), def);
            case R.string.cart_checkout_disabled:
                return unescapeOrDefault(texts.getCartCheckoutDisabled(), def);
            case R.string.cart_express_checkout_button:
                return unescapeOrDefault(texts.getCartExpressCheckoutButton(), def);
            case R.string.cart_extra_information:
                return unescapeOrDefault(texts.getCartExtraInformation(), def);
            case R.string.cart_stock_dropdown:
                return unescapeOrDefault(texts.getCartStockDropdown(), def);
            case R.string.cart_stock_value:
                return unescapeOrDefault(texts.getCartStockValue(), def);
            case R.string.cart_we_will_order_one:
                return unescapeOrDefault(texts.getCartWeWillOrderOne(), def);
            case R.string.category:
                return unescapeOrDefault(texts.getCategory(), def);
            case R.string.category_not_found:
                return unescapeOrDefault(texts.getCategoryNotFound(), def);
            case R.string.chamber_of_commerce:
                return unescapeOrDefault(texts.getChamberOfCommerce(), def);
            case R.string.change_password:
                return unescapeOrDefault(texts.getChangePassword(), def);
            case R.string.change_password_failed:
                return unescapeOrDefault(texts.getChangePasswordFailed(), def);
            case R.string.checkout:
                return unescapeOrDefault(texts.getCheckout(), def);
            case R.string.choose:
                return unescapeOrDefault(texts.getChoose(), def);
            case R.string.choose_country:
                return unescapeOrDefault(texts.getChooseCountry(), def);
            case R.string.choose_gift:
                return unescapeOrDefault(texts.getChooseGift(), def);
            case R.string.city:
                return unescapeOrDefault(texts.getCity(), def);
            case R.string.click_back_to_exit:
                return unescapeOrDefault(texts.getClickBackToExit(), def);
            case R.string.cod_button:
                return unescapeOrDefault(texts.getCodButton(), def);
            case R.string.company_name:
                return unescapeOrDefault(texts.getCompanyName(), def);
            case R.string.company_name_business:
                return unescapeOrDefault(texts.getCompanyNameBusiness(), def);
            case R.string.condition:
                return unescapeOrDefault(texts.getCondition(), def);
            case R.string.confirm_password:
                return unescapeOrDefault(texts.getConfirmPassword(), def);
            case R.string.confirmation_title:
                return unescapeOrDefault(texts.getConfirmationTitle(), def);
            case R.string.continue_shopping:
                return unescapeOrDefault(texts.getContinueShopping(), def);
            case R.string.counter_text:
                return unescapeOrDefault(texts.getCounterText(), def);
            case R.string.counter_text_day:
                return unescapeOrDefault(texts.getCounterTextDay(), def);
            case R.string.counter_text_days:
                return unescapeOrDefault(texts.getCounterTextDays(), def);
            case R.string.counter_text_hour:
                return unescapeOrDefault(texts.getCounterTextHour(), def);
            case R.string.counter_text_hours:
                return unescapeOrDefault(texts.getCounterTextHours(), def);
            case R.string.counter_text_minute:
                return unescapeOrDefault(texts.getCounterTextMinute(), def);
            case R.string.counter_text_minutes:
                return unescapeOrDefault(texts.getCounterTextMinutes(), def);
            case R.string.counter_text_second:
                return unescapeOrDefault(texts.getCounterTextSecond(), def);
            case R.string.counter_text_seconds:
                return unescapeOrDefault(texts.getCounterTextSeconds(), def);
            case R.string.country:
                return unescapeOrDefault(texts.getCountry(), def);
            case R.string.creating_order_failed:
                return unescapeOrDefault(texts.getCreatingOrderFailed(), def);
            case R.string.creating_share_link:
                return unescapeOrDefault(texts.getCreatingShareLink(), def);
            case R.string.creating_short_link:
                return unescapeOrDefault(texts.getCreatingShortLink(), def);
            case R.string.customer_reviews:
                return unescapeOrDefault(texts.getCustomerReviews(), def);
            case R.string.customer_type:
                return unescapeOrDefault(texts.getCustomerType(), def);
            case R.string.date:
                return unescapeOrDefault(texts.getDate(), def);
            case R.string.default_address:
                return unescapeOrDefault(texts.getDefaultAddress(), def);
            case R.string.default_address_checkbox:
                return unescapeOrDefault(texts.getDefaultAddressCheckbox(), def);
            case R.string.default_address_checkbox_profile:
                return unescapeOrDefault(texts.getDefaultAddressCheckboxProfile(), def);
            case R.string.delivery_address:
                return unescapeOrDefault(texts.getDeliveryAddress(), def);
            case R.string.delivery_billing_address:
                return unescapeOrDefault(texts.getDeliveryBillingAddress(), def);
            case R.string.delivery_billing_addresses_missing:
                return unescapeOrDefault(texts.getDeliveryBillingAddressesMissing(), def);
            case R.string.delivery_handling:
                return unescapeOrDefault(texts.getDeliveryHandling(), def);
            case R.string.delivery_method:
                return unescapeOrDefault(texts.getDeliveryMethod(), def);
            case R.string.description:
                return unescapeOrDefault(texts.getDescription(), def);
            case R.string.discount:
                return unescapeOrDefault(texts.getDiscount(), def);
            case R.string.discount_code:
                return unescapeOrDefault(texts.getDiscountCode(), def);
            case R.string.done:
                return unescapeOrDefault(texts.getDone(), def);
            case R.string.edit:
                return unescapeOrDefault(texts.getEdit(), def);
            case R.string.edit_address:
                return unescapeOrDefault(texts.getEditAddress(), def);
            case R.string.edit_your_profile:
                return unescapeOrDefault(texts.getEditYourProfile(), def);
            case R.string.email_address:
                return unescapeOrDefault(texts.getEmailAddress(), def);
            case R.string.empty_orders:
                return unescapeOrDefault(texts.getEmptyOrders(), def);
            case R.string.empty_previous_purchases:
                return unescapeOrDefault(texts.getEmptyPreviousPurchases(), def);
            case R.string.empty_shopping_cart:
                return unescapeOrDefault(texts.getEmptyShoppingCart(), def);
            case R.string.empty_wishlist:
                return unescapeOrDefault(texts.getEmptyWishlist(), def);
            case R.string.enter_password:
                return unescapeOrDefault(texts.getEnterPassword(), def);
            case R.string.enter_your_email:
                return unescapeOrDefault(texts.getEnterYourEmail(), def);
            case R.string.enter_your_password:
                return unescapeOrDefault(texts.getEnterYourPassword(), def);
            case R.string.error_billing_address_not_selected:
                return unescapeOrDefault(texts.getErrorBillingAddressNotSelected(), def);
            case R.string.error_creating_share_link:
                return unescapeOrDefault(texts.getErrorCreatingShareLink(), def);
            case R.string.error_creating_short_link:
                return unescapeOrDefault(texts.getErrorCreatingShortLink(), def);
            case R.string.error_delivery_address_not_selected:
                return unescapeOrDefault(texts.getErrorDeliveryAddressNotSelected(), def);
            case R.string.error_delivery_method_not_selected:
                return unescapeOrDefault(texts.getErrorDeliveryMethodNotSelected(), def);
            case R.string.error_email_invalid:
                return unescapeOrDefault(texts.getErrorEmailInvalid(), def);
            case R.string.error_fdl_domain_missing:
                return unescapeOrDefault(texts.getErrorFdlDomainMissing(), def);
            case R.string.error_field_required:
                return unescapeOrDefault(texts.getErrorFieldRequired(), def);
            case R.string.error_google_play_services_missing:
                return unescapeOrDefault(texts.getErrorGooglePlayServicesMissing(), def);
            case R.string.error_loading_data_text:
                return unescapeOrDefault(texts.getErrorLoadingDataText(), def);
            case R.string.error_loading_data_title:
                return unescapeOrDefault(texts.getErrorLoadingDataTitle(), def);
            case R.string.error_loading_payment_methods:
                return unescapeOrDefault(texts.getErrorLoadingPaymentMethods(), def);
            case R.string.error_loading_payment_status:
                return unescapeOrDefault(texts.getErrorLoadingPaymentStatus(), def);
            case R.string.error_loading_shipment_status:
                return unescapeOrDefault(texts.getErrorLoadingShipmentStatus(), def);
            case R.string.error_password_invalid:
                return unescapeOrDefault(texts.getErrorPasswordInvalid(), def);
            case R.string.error_password_match:
                return unescapeOrDefault(texts.getErrorPasswordMatch(), def);
            case R.string.error_payment_method_not_selected:
                return unescapeOrDefault(texts.getErrorPaymentMethodNotSelected(), def);
            case R.string.error_url_not_found:
                return unescapeOrDefault(texts.getErrorUrlNotFound(), def);
            case R.string.ex_vat:
                return unescapeOrDefault(texts.getExVat(), def);
            case R.string.example_gmail_com:
                return unescapeOrDefault(texts.getExampleGmailCom(), def);
            case R.string.favorites_title:
                return unescapeOrDefault(texts.getFavoritesTitle(), def);
            case R.string.featured_products_below_home_1:
                return unescapeOrDefault(texts.getFeaturedProductsBelowHome1(), def);
            case R.string.featured_products_below_home_2:
                return unescapeOrDefault(texts.getFeaturedProductsBelowHome2(), def);
            case R.string.featured_products_below_home_3:
                return unescapeOrDefault(texts.getFeaturedProductsBelowHome3(), def);
            case R.string.filter_confirm:
                return unescapeOrDefault(texts.getFilterConfirm(), def);
            case R.string.filtering:
                return unescapeOrDefault(texts.getFiltering(), def);
            case R.string.filters_reset:
                return unescapeOrDefault(texts.getFiltersReset(), def);
            case R.string.filters_title:
                return unescapeOrDefault(texts.getFiltersTitle(), def);
            case R.string.find_product:
                return unescapeOrDefault(texts.getFindProduct(), def);
            case R.string.first_name:
                return unescapeOrDefault(texts.getFirstName(), def);
            case R.string.for_the_attention_of:
                return unescapeOrDefault(texts.getForTheAttentionOf(), def);
            case R.string.forgot_password:
                return unescapeOrDefault(texts.getForgotPassword(), def);
            case R.string.free_shipping:
                return unescapeOrDefault(texts.getFreeShipping(), def);
            case R.string.free_shipping_from:
                return unescapeOrDefault(texts.getFreeShippingFrom(), def);
            case R.string.gender:
                return unescapeOrDefault(texts.getGender(), def);
            case R.string.gender_female:
                return unescapeOrDefault(texts.getGenderFemale(), def);
            case R.string.gender_male:
                return unescapeOrDefault(texts.getGenderMale(), def);
            case R.string.gift:
                return unescapeOrDefault(texts.getGift(), def);
            case R.string.gifts_title:
                return unescapeOrDefault(texts.getGiftsTitle(), def);
            case R.string.go_to_orderhistory:
                return unescapeOrDefault(texts.getGoToOrderHistory(), def);
            case R.string.home_topbar_subtitle:
                return unescapeOrDefault(texts.getHomeTopbarSubtitle(), def);
            case R.string.home_topbar_title:
                return unescapeOrDefault(texts.getHomeTopbarTitle(), def);
            case R.string.house_number:
                return unescapeOrDefault(texts.getHouseNumber(), def);
            case R.string.house_number_ext:
                return unescapeOrDefault(texts.getHouseNumberExt(), def);
            case R.string.identification_number:
                return unescapeOrDefault(texts.getIdentificationNumber(), def);
            case R.string.in_stock:
                return unescapeOrDefault(texts.getInStock(), def);
            case R.string.incl:
                return unescapeOrDefault(texts.getIncl(), def);
            case R.string.information:
                return unescapeOrDefault(texts.getInformation(), def);
            case R.string.item:
                return unescapeOrDefault(texts.getItem(), def);
            case R.string.item_found:
                return unescapeOrDefault(texts.getItemFound(), def);
            case R.string.items:
                return unescapeOrDefault(texts.getItems(), def);
            case R.string.items_found:
                return unescapeOrDefault(texts.getItemsFound(), def);
            case R.string.last_name:
                return unescapeOrDefault(texts.getLastName(), def);
            case R.string.load_filters:
                return unescapeOrDefault(texts.getLoadFilters(), def);
            case R.string.log_in:
                return unescapeOrDefault(texts.getLogIn(), def);
            case R.string.login_required:
                return unescapeOrDefault(texts.getLoginRequired(), def);
            case R.string.max_order_amount:
                return unescapeOrDefault(texts.getMaxOrderAmount(), def);
            case R.string.messages:
                return unescapeOrDefault(texts.getMessages(), def);
            case R.string.messages_page_button:
                return unescapeOrDefault(texts.getMessagesPageButton(), def);
            case R.string.middle_name_optional:
                return unescapeOrDefault(texts.getMiddleNameOptional(), def);
            case R.string.min_order_amount:
                return unescapeOrDefault(texts.getMinOrderAmount(), def);
            case R.string.minimum_order_amount:
                return unescapeOrDefault(texts.getMinimumOrderAmount(), def);
            case R.string.mobile_phone_number:
                return unescapeOrDefault(texts.getMobilePhoneNumber(), def);
            case R.string.mobile_phone_number_required:
                return unescapeOrDefault(texts.getMobilePhoneNumberRequired(), def);
            case R.string.more:
                return unescapeOrDefault(texts.getMore(), def);
            case R.string.more_from:
                return unescapeOrDefault(texts.getMoreFrom(), def);
            case R.string.my_profile:
                return unescapeOrDefault(texts.getMyProfile(), def);
            case R.string.name:
                return unescapeOrDefault(texts.getName(), def);
            case R.string.new_customer:
                return unescapeOrDefault(texts.getNewCustomer(), def);
            case R.string.new_customer_q:
                return unescapeOrDefault(texts.getNewCustomerQ(), def);
            case R.string.new_password:
                return unescapeOrDefault(texts.getNewPassword(), def);
            case R.string.newsletters:
                return unescapeOrDefault(texts.getNewsletters(), def);
            case R.string.newsletters_description:
                return unescapeOrDefault(texts.getNewslettersDescription(), def);
            case R.string.no_browsers_found:
                return unescapeOrDefault(texts.getNoBrowsersFound(), def);
            // Cases are listed in alphabetical order of resource name; the order has no effect on
            // lookup, since each label matches exactly one id and returns at once.
            case R.string.no_gift_selected:
                return unescapeOrDefault(texts.getNoGiftSelected(), def);
            case R.string.no_products_found:
                return unescapeOrDefault(texts.getNoProductsFound(), def);
            case R.string.no_reviews:
                return unescapeOrDefault(texts.getNoReviews(), def);
            case R.string.no_thanks:
                return unescapeOrDefault(texts.getNoThanks(), def);
            case R.string.not_in_stock:
                return unescapeOrDefault(texts.getNotInStock(), def);
            case R.string.not_in_stock_button:
                return unescapeOrDefault(texts.getNotInStockButton(), def);
            case R.string.notify_me:
                return unescapeOrDefault(texts.getNotifyMe(), def);
            case R.string.only_1_item_in_stock:
                return unescapeOrDefault(texts.getOnly1ItemInStock(), def);
            case R.string.only_items_in_stock_formatted:
                return unescapeOrDefault(texts.getOnlyItemsInStockFormatted(), def);
            case R.string.only_registered_users:
                return unescapeOrDefault(texts.getOnlyRegisteredUsers(), def);
            case R.string.open_with:
                return unescapeOrDefault(texts.getOpenWith(), def);
            case R.string.order_as_a_guest:
                return unescapeOrDefault(texts.getOrderAsAGuest(), def);
            case R.string.order_comment_header:
                return unescapeOrDefault(texts.getOrderCommentHeader(), def);
            case R.string.order_comment_text:
                return unescapeOrDefault(texts.getOrderCommentText(), def);
            case R.string.order_details:
                return unescapeOrDefault(texts.getOrderDetails(), def);
            case R.string.order_number:
                return unescapeOrDefault(texts.getOrderNumber(), def);
            case R.string.order_paymentstatus_awaiting:
                return unescapeOrDefault(texts.getOrderPaymentStatusAwaiting(), def);
            case R.string.order_paymentstatus_paid:
                return unescapeOrDefault(texts.getOrderPaymentStatusPaid(), def);
            case R.string.order_qty:
                return unescapeOrDefault(texts.getOrderQty(), def);
            case R.string.order_shippingstatus_awaiting:
                return unescapeOrDefault(texts.getOrderShippingStatusAwaiting(), def);
            case R.string.order_shippingstatus_cancelled:
                return unescapeOrDefault(texts.getOrderShippingStatusCancelled(), def);
            case R.string.order_shippingstatus_shipped:
                return unescapeOrDefault(texts.getOrderShippingStatusShipped(), def);
            case R.string.order_title:
                return unescapeOrDefault(texts.getOrderTitle(), def);
            case R.string.orderpage_extra_information:
                return unescapeOrDefault(texts.getOrderPageExtraInformation(), def);
            case R.string.orders:
                return unescapeOrDefault(texts.getOrders(), def);
            case R.string.orders_load_failed:
                return unescapeOrDefault(texts.getOrdersLoadFailed(), def);
            case R.string.overview:
                return unescapeOrDefault(texts.getOverview(), def);
            case R.string.overview_product_not_in_stock:
                return unescapeOrDefault(texts.getOverviewProductNotInStock(), def);
            case R.string.password:
                return unescapeOrDefault(texts.getPassword(), def);
            case R.string.password_invalid:
                return unescapeOrDefault(texts.getPasswordInvalid(), def);
            case R.string.pay:
                return unescapeOrDefault(texts.getPay(), def);
            case R.string.pay_now:
                return unescapeOrDefault(texts.getPayNow(), def);
            case R.string.payment_failed:
                return unescapeOrDefault(texts.getPaymentFailed(), def);
            case R.string.payment_method:
                return unescapeOrDefault(texts.getPaymentMethod(), def);
            case R.string.payment_status:
                return unescapeOrDefault(texts.getPaymentStatus(), def);
            case R.string.payment_title:
                return unescapeOrDefault(texts.getPaymentTitle(), def);
            case R.string.personal:
                return unescapeOrDefault(texts.getPersonal(), def);
            case R.string.phone_number:
                return unescapeOrDefault(texts.getPhoneNumber(), def);
            case R.string.phone_number_required:
                return unescapeOrDefault(texts.getPhoneNumberRequired(), def);
            case R.string.phonenumber_textinfield:
                return unescapeOrDefault(texts.getPhoneNumberTextInField(), def);
            case R.string.please_rate_item:
                return unescapeOrDefault(texts.getPleaseRateItem(), def);
            case R.string.please_select:
                return unescapeOrDefault(texts.getPleaseSelect(), def);
            case R.string.please_wait:
                return unescapeOrDefault(texts.getPleaseWait(), def);
            case R.string.postcode:
                return unescapeOrDefault(texts.getPostcode(), def);
            case R.string.previous_purchases_title:
                return unescapeOrDefault(texts.getPreviousPurchasesTitle(), def);
            case R.string.price:
                return unescapeOrDefault(texts.getPrice(), def);
            case R.string.price_from:
                return unescapeOrDefault(texts.getPriceFrom(), def);
            case R.string.price_incl_vat:
                return unescapeOrDefault(texts.getPriceInclVat(), def);
            case R.string.proceed_to_payment:
                return unescapeOrDefault(texts.getProceedToPayment(), def);
            case R.string.processing_your_order:
                return unescapeOrDefault(texts.getProcessingYourOrder(), def);
            case R.string.product_express_checkout_button:
                return unescapeOrDefault(texts.getProductExpressCheckoutButton(), def);
            case R.string.product_not_available:
                return unescapeOrDefault(texts.getProductNotAvailable(), def);
            case R.string.product_stock_dropdown:
                return unescapeOrDefault(texts.getProductStockDropdown(), def);
            case R.string.product_stock_value:
                return unescapeOrDefault(texts.getProductStockValue(), def);
            case R.string.productdescription_title:
                return unescapeOrDefault(texts.getProductDescriptionTitle(), def);
            case R.string.prompt_move_camera_closer:
                return unescapeOrDefault(texts.getPromptMoveCameraCloser(), def);
            case R.string.prompt_point_at_a_barcode:
                return unescapeOrDefault(texts.getPromptPointAtABarcode(), def);
            case R.string.prompt_searching:
                return unescapeOrDefault(texts.getPromptSearching(), def);
            case R.string.province:
                return unescapeOrDefault(texts.getProvince(), def);
            case R.string.province_missing:
                return unescapeOrDefault(texts.getProvinceMissing(), def);
            case R.string.quantity:
                return unescapeOrDefault(texts.getQuantity(), def);
            case R.string.rate_app:
                return unescapeOrDefault(texts.getRateApp(), def);
            case R.string.rate_app_subtitle:
                return unescapeOrDefault(texts.getRateAppSubtitle(), def);
            case R.string.rate_us:
                return unescapeOrDefault(texts.getRateUs(), def);
            case R.string.rating:
                return unescapeOrDefault(texts.getRating(), def);
            case R.string.read_less:
                return unescapeOrDefault(texts.getReadLess(), def);
            case R.string.read_more:
                return unescapeOrDefault(texts.getReadMore(), def);
            case R.string.receive_when_in_stock:
                return unescapeOrDefault(texts.getReceiveWhenInStock(), def);
            case R.string.recently_viewed:
                return unescapeOrDefault(texts.getRecentlyViewed(), def);
            case R.string.refresh_filters:
                return unescapeOrDefault(texts.getRefreshFilters(), def);
            case R.string.register:
                return unescapeOrDefault(texts.getRegister(), def);
            case R.string.registration_failed:
                return unescapeOrDefault(texts.getRegistrationFailed(), def);
            case R.string.related_products:
                return unescapeOrDefault(texts.getRelatedProducts(), def);
            case R.string.release_notification_block_text:
                return unescapeOrDefault(texts.getReleaseNotificationBlockText(), def);
            case R.string.release_notification_block_title:
                return unescapeOrDefault(texts.getReleaseNotificationBlockTitle(), def);
            case R.string.release_notification_warning_text:
                return unescapeOrDefault(texts.getReleaseNotificationWarningText(), def);
            case R.string.release_notification_warning_title:
                return unescapeOrDefault(texts.getReleaseNotificationWarningTitle(), def);
            case R.string.removing_discountcode_failed:
                return unescapeOrDefault(texts.getRemovingDiscountcodeFailed(), def);
            case R.string.request_password:
                return unescapeOrDefault(texts.getRequestPassword(), def);
            case R.string.reset_password:
                return unescapeOrDefault(texts.getResetPassword(), def);
            case R.string.reviews:
                return unescapeOrDefault(texts.getReviews(), def);
            case R.string.reviews_load_failed:
                return unescapeOrDefault(texts.getReviewsLoadFailed(), def);
            case R.string.saving_address_failed:
                return unescapeOrDefault(texts.getSavingAddressFailed(), def);
            case R.string.search:
                return unescapeOrDefault(texts.getSearch(), def);
            case R.string.search_hint:
                return unescapeOrDefault(texts.getSearchHint(), def);
            case R.string.search_q:
                return unescapeOrDefault(texts.getSearchQ(), def);
            case R.string.searched_for:
                return unescapeOrDefault(texts.getSearchedFor(), def);
            case R.string.see_also:
                return unescapeOrDefault(texts.getSeeAlso(), def);
            case R.string.select_address:
                return unescapeOrDefault(texts.getSelectAddress(), def);
            case R.string.select_billing_address:
                return unescapeOrDefault(texts.getSelectBillingAddress(), def);
            case R.string.select_country:
                return unescapeOrDefault(texts.getSelectCountry(), def);
            case R.string.select_delivery_address:
                return unescapeOrDefault(texts.getSelectDeliveryAddress(), def);
            case R.string.select_language:
                return unescapeOrDefault(texts.getSelectLanguage(), def);
            case R.string.select_province:
                return unescapeOrDefault(texts.getSelectProvince(), def);
            case R.string.selecting_delivery_method_failed:
                return unescapeOrDefault(texts.getSelectingDeliveryMethodFailed(), def);
            case R.string.selecting_payment_method_failed:
                return unescapeOrDefault(texts.getSelectingPaymentMethodFailed(), def);
            case R.string.send_reset_description:
                return unescapeOrDefault(texts.getSendResetDescription(), def);
            case R.string.send_reset_failed:
                return unescapeOrDefault(texts.getSendResetFailed(), def);
            case R.string.send_review:
                return unescapeOrDefault(texts.getSendReview(), def);
            case R.string.settings:
                return unescapeOrDefault(texts.getSettings(), def);
            case R.string.share_wishlist:
                return unescapeOrDefault(texts.getShareWishlist(), def);
            case R.string.share_with:
                return unescapeOrDefault(texts.getShareWith(), def);
            case R.string.shipping_cost_info_be:
                return unescapeOrDefault(texts.getShippingCostInfoBe(), def);
            case R.string.shipping_cost_info_nl:
                return unescapeOrDefault(texts.getShippingCostInfoNl(), def);
            case R.string.shippingstatus_status:
                return unescapeOrDefault(texts.getShippingStatus(), def);
            case R.string.shopping_cart_title:
                return unescapeOrDefault(texts.getShoppingCartTitle(), def);
            case R.string.show_all:
                return unescapeOrDefault(texts.getShowAll(), def);
            case R.string.sign_out:
                return unescapeOrDefault(texts.getSignOut(), def);
            case R.string.snackbar_close:
                return unescapeOrDefault(texts.getSnackbarClose(), def);
            case R.string.snackbar_failed_adding_to_cart:
                return unescapeOrDefault(texts.getSnackbarFailedAddingToCart(), def);
            case R.string.snackbar_failed_delete:
                return unescapeOrDefault(texts.getSnackbarFailedDelete(), def);
            case R.string.snackbar_item_added_to_cart:
                return unescapeOrDefault(texts.getSnackbarItemAddedToCart(), def);
            case R.string.snackbar_item_deleted:
                return unescapeOrDefault(texts.getSnackbarItemDeleted(), def);
            case R.string.snackbar_items_added_to_cart:
                return unescapeOrDefault(texts.getSnackbarItemsAddedToCart(), def);
            case R.string.snackbar_no_connection:
                return unescapeOrDefault(texts.getSnackbarNoConnection(), def);
            case R.string.snackbar_open:
                return unescapeOrDefault(texts.getSnackbarOpen(), def);
            case R.string.snackbar_request_cannot_be_processed:
                return unescapeOrDefault(texts.getSnackbarRequestCannotBeProcessed(), def);
            case R.string.snackbar_retry:
                return unescapeOrDefault(texts.getSnackbarRetry(), def);
            case R.string.snackbar_thank_you_review:
                return unescapeOrDefault(texts.getSnackbarThankYouReview(), def);
            case R.string.snackbar_undo:
                return unescapeOrDefault(texts.getSnackbarUndo(), def);
            case R.string.sort_by_mostviewed:
                return unescapeOrDefault(texts.getSortByMostviewed(), def);
            case R.string.sort_by_name_asc:
                return unescapeOrDefault(texts.getSortByNameAsc(), def);
            case R.string.sort_by_name_desc:
                return unescapeOrDefault(texts.getSortByNameDesc(), def);
            case R.string.sort_by_newest:
                return unescapeOrDefault(texts.getSortByNewest(), def);
            case R.string.sort_by_price_asc:
                return unescapeOrDefault(texts.getSortByPriceAsc(), def);
            case R.string.sort_by_price_desc:
                return unescapeOrDefault(texts.getSortByPriceDesc(), def);
            case R.string.sort_by_relevant:
                return unescapeOrDefault(texts.getSortByRelevant(), def);
            case R.string.sort_by_reset:
                return unescapeOrDefault(texts.getSortByReset(), def);
            case R.string.sort_by_title:
                return unescapeOrDefault(texts.getSortByTitle(), def);
            case R.string.sorting:
                return unescapeOrDefault(texts.getSorting(), def);
            case R.string.specifications:
                return unescapeOrDefault(texts.getSpecifications(), def);
            case R.string.specify_delivery_address_for_discount:
                return unescapeOrDefault(texts.getSpecifyDeliveryAddressForDiscount(), def);
            case R.string.spend_another_for_gift:
                return unescapeOrDefault(texts.getSpendAnotherForGift(), def);
            case R.string.spend_more:
                return unescapeOrDefault(texts.getSpendMore(), def);
            case R.string.start_chat:
                return unescapeOrDefault(texts.getStartChat(), def);
            case R.string.street:
                return unescapeOrDefault(texts.getStreet(), def);
            case R.string.submit:
                return unescapeOrDefault(texts.getSubmit(), def);
            case R.string.subtotal_excl_vat:
                return unescapeOrDefault(texts.getSubtotalExclVat(), def);
            case R.string.subtotal_excl_vat_checkout:
                return unescapeOrDefault(texts.getSubtotalExclVatCheckout(), def);
            case R.string.terms_conditions_accent_text:
                return unescapeOrDefault(texts.getTermsConditionsAccentText(), def);
            case R.string.terms_conditions_full:
                return unescapeOrDefault(texts.getTermsConditionsFull(), def);
            case R.string.the_same_as_delivery_address:
                return unescapeOrDefault(texts.getTheSameAsDeliveryAddress(), def);
            case R.string.to_charge:
                return unescapeOrDefault(texts.getToCharge(), def);
            case R.string.toolbar_close_button:
                return unescapeOrDefault(texts.getToolbarCloseButton(), def);
            case R.string.toolbar_next_button:
                return unescapeOrDefault(texts.getToolbarNextButton(), def);
            case R.string.toolbar_save_button:
                return unescapeOrDefault(texts.getToolbarSaveButton(), def);
            case R.string.total:
                return unescapeOrDefault(texts.getTotal(), def);
            case R.string.total_excl_vat:
                return unescapeOrDefault(texts.getTotalExclVat(), def);
            case R.string.total_incl_vat:
                return unescapeOrDefault(texts.getTotalInclVat(), def);
            case R.string.total_incl_vat_checkout:
                return unescapeOrDefault(texts.getTotalInclVatCheckout(), def);
            case R.string.unknown_link:
                return unescapeOrDefault(texts.getUnknownLink(), def);
            case R.string.unknown_link_cancel:
                return unescapeOrDefault(texts.getUnknownLinkCancel(), def);
            case R.string.unknown_link_continue:
                return unescapeOrDefault(texts.getUnknownLinkContinue(), def);
            case R.string.updating_address_failed:
                return unescapeOrDefault(texts.getUpdatingAddressFailed(), def);
            case R.string.updating_order_failed:
                return unescapeOrDefault(texts.getUpdatingOrderFailed(), def);
            case R.string.updating_personal_details:
                return unescapeOrDefault(texts.getUpdatingPersonalDetails(), def);
            case R.string.updating_personal_details_failed:
                return unescapeOrDefault(texts.getUpdatingPersonalDetailsFailed(), def);
            case R.string.userprofile_load_failed:
                return unescapeOrDefault(texts.getUserprofileLoadFailed(), def);
            case R.string.userprofile_loading:
                return unescapeOrDefault(texts.getUserprofileLoading(), def);
            case R.string.validate:
                return unescapeOrDefault(texts.getValidate(), def);
            case R.string.validating_discountcode_failed:
                return unescapeOrDefault(texts.getValidatingDiscountcodeFailed(), def);
            case R.string.variant_in_stock:
                return unescapeOrDefault(texts.getVariantInStock(), def);
            case R.string.variant_not_in_stock:
                return unescapeOrDefault(texts.getVariantNotInStock(), def);
            case R.string.vat:
                return unescapeOrDefault(texts.getVat(), def);
            case R.string.vat_cart:
                return unescapeOrDefault(texts.getVatCart(), def);
            case R.string.vat_switch_excl:
                return unescapeOrDefault(texts.getVatSwitchExcl(), def);
            case R.string.vat_switch_incl:
                return unescapeOrDefault(texts.getVatSwitchIncl(), def);
            case R.string.vat_switch_text:
                return unescapeOrDefault(texts.getVatSwitchText(), def);
            case R.string.view_results:
                return unescapeOrDefault(texts.getViewResults(), def);
            case R.string.watch_tv:
                return unescapeOrDefault(texts.getWatchTv(), def);
            case R.string.we_will_order_one:
                return unescapeOrDefault(texts.getWeWillOrderOne(), def);
            case R.string.wishlist_title:
                return unescapeOrDefault(texts.getWishlistTitle(), def);
            case R.string.write_a_review:
                return unescapeOrDefault(texts.getWriteAReview(), def);
            case R.string.you_are_getting_gift:
                return unescapeOrDefault(texts.getYouAreGettingGift(), def);
            // An id with no case gives the empty string, not def, so a caller cannot tell an
            // unlisted id from a blank text with no default.
            default:
                return "";
        }
    }

    /**
     * Reads a string straight from the app's Android resources for the ids listed below, which are
     * not looked up in the startup texts; any other id gives the empty string. context must be
     * non-null for a listed id.
     */
    public static String getStringResource(Context context, int id) {
        switch (id) {
            case R.string.app_name:
                return context.getString(R.string.app_name);
            case R.string.app_preview:
                return context.getString(R.string.app_preview);
            case R.string.activate:
                return context.getString(R.string.activate);
            case R.string.channel_name:
                return context.getString(R.string.channel_name);
            case R.string.default_notification_channel_id:
                return context.getString(R.string.default_notification_channel_id);
            case R.string.enter_shop_id:
                return context.getString(R.string.enter_shop_id);
            case R.string.firebase_deeplink_host:
                return context.getString(R.string.firebase_deeplink_host);
            case R.string.select_dial_code:
                return context.getString(R.string.select_dial_code);
            case R.string.shop_id_description:
                return context.getString(R.string.shop_id_description);
            case R.string.shop_id_invalid:
                return context.getString(R.string.shop_id_invalid);
            case R.string.text_placeholder:
                return context.getString(R.string.text_placeholder);
            // Ids that resolveText handles give "" here as well; the two methods cover separate
            // sets of ids.
            default:
                return "";
        }
    }

    /**
     * Returns the first startup country whose code equals code ignoring case, or null for a null,
     * blank or unknown code. The list is fetched from AppDataStore and scanned linearly on every
     * call; nothing is cached.
     */
    public static Country findCountryByCode(String code) {
        if (code != null) {
            if (!code.trim().isEmpty()) {
                ArrayList<Country> countries = (ArrayList<Country>) AppDataStore.getStartupCountries();
                for (Country country : countries) {
                    // equalsIgnoreCase makes "nl" and "NL" the same code; code itself is not
                    // trimmed, so " NL" passes the blank check but matches only a code stored with
                    // that space.
                    if (country.getCode().equalsIgnoreCase(code)) {
                        return country;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Same search as findCountryByCode but on the country name; if two countries share a name, the
     * first one in list order wins.
     */
    public static Country findCountryByName(String name) {
        if (name != null) {
            if (!name.trim().isEmpty()) {
                ArrayList<Country> countries = (ArrayList<Country>) AppDataStore.getStartupCountries();
                for (Country country : countries) {
                    if (country.getName().equalsIgnoreCase(name)) {
                        return country;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the country with this name only when it has regions; an unknown name and a country
     * without regions both give null, so callers cannot tell the two apart.
     */
    public static Country findCountryWithRegions(String name) {
        Country country = findCountryByName(name);
        if (country != null) {
            if (country.hasRegions()) {
                return country;
            }
            return null;
        }
        return null;
    }

    /**
     * Searches the regions of every country that has them, in list order, and returns the code of
     * the first region whose name matches ignoring case. No country is given, so a region name
     * used in two countries resolves to the code in the first of them.
     */
    public static String findRegionCodeByName(String regionName) {
        if (regionName != null) {
            if (!regionName.trim().isEmpty()) {
                ArrayList<Country> countries = (ArrayList<Country>) AppDataStore.getStartupCountries();
                for (Country country : countries) {
                    // hasRegions is checked before getRegions, so countries without regions are
                    // skipped before their region list is touched.
                    if (country.hasRegions()) {
                        for (Region region : country.getRegions()) {
                            if (region.getName().equalsIgnoreCase(regionName)) {
                                return region.getCode();
                            }
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Inverse of findRegionCodeByName: the first region across all countries whose code matches
     * ignoring case gives its name, and null, blank or unknown codes give null.
     */
    public static String findRegionNameByCode(String regionCode) {
        if (regionCode != null) {
            if (!regionCode.trim().isEmpty()) {
                ArrayList<Country> countries = (ArrayList<Country>) AppDataStore.getStartupCountries();
                for (Country country : countries) {
                    if (country.hasRegions()) {
                        for (Region region : country.getRegions()) {
                            if (region.getCode().equalsIgnoreCase(regionCode)) {
                                return region.getName();
                            }
                        }
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Null for a null, blank or unknown code, otherwise the matching country's name as stored.
     */
    public static String getCountryName(String code) {
        Country country = findCountryByCode(code);
        if (country != null) {
            return country.getName();
        }
        return null;
    }

    /**
     * Resolves the two flags from mask and registers listener on the job. Bit 1 of mask replaces
     * flag with false; bit 2 sets the second flag to true, and without it the second flag is
     * false. Example: mask 3 calls invokeOnCompletion(false, true, listener) and mask 0 calls it
     * with (flag, false, listener). Disposing the returned handle removes the listener.
     */
    public static DisposableHandle invokeWithDefaults(Job task, boolean flag, kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> listener, int mask) {
        boolean firstFlag = (mask & 1) != 0 ? false : flag;
        boolean secondFlag = (mask & 2) != 0;
        return task.invokeOnCompletion(firstFlag, secondFlag, listener);
    }

    public static final CoroutineContext resolveContext(CoroutineScope scope, CoroutineContext context) {
        // kotlinx.coroutines' public newCoroutineContext merges scope and context and adds
        // Dispatchers.Default when no dispatcher is present.
        return CoroutineContextKt.newCoroutineContext(scope, context);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so thrown escapes as its own type
        // whatever T is, and callers infer T as a runtime exception, so no throws clause is
        // needed. The RuntimeException return value is never produced; it lets callers write throw
        // sneakyThrow(x) so the compiler sees that path end.
        throw (T) thrown;
    }

    /** The name of the region with regionCode, or null (findRegionNameByCode). */
    public static String getRegionName(String regionCode) {
        return findRegionNameByCode(regionCode);
    }
}
