// Stand-in for net.minecraft.text.MutableText (Minecraft 1.21.1): a text with content, a style and appended siblings.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class class_5250 implements class_2561 {
    /**
     * Only keys in this one classpath lang file translate in this stub, and any other key shows as
     * itself; the game's language also holds the vanilla keys.
     */
    private static final String LANG_FILE = "assets/companion_bonds/lang/en_us.json";
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private static Map<String, String> language;

    /** Literal text, or the translation key when {@code args} is non-null. */
    private final String content;
    private final Object[] args;
    private final List<class_2561> siblings;
    private class_2583 style;

    private class_5250(String content, Object[] args, List<class_2561> siblings, class_2583 style) {
        this.content = content;
        this.args = args;
        this.siblings = siblings;
        this.style = style;
    }

    static class_5250 literal(String text) {
        return new class_5250(text, null, new ArrayList<>(), class_2583.field_24360);
    }

    static class_5250 translatable(String key, Object[] args) {
        return new class_5250(key, args, new ArrayList<>(), class_2583.field_24360);
    }

    /** append. */
    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** setStyle. */
    public class_5250 method_10862(class_2583 newStyle) {
        style = newStyle;
        return this;
    }

    /** styled: replaces the style with the operator's result, on this text. */
    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        return method_10862(styleUpdater.apply(style));
    }

    /** formatted(Formatting). */
    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_27706(formatting));
    }

    /** formatted(Formatting...). */
    public class_5250 method_27695(class_124... formattings) {
        class_2583 updated = style;
        for (class_124 formatting : formattings) updated = updated.method_27706(formatting);
        return method_10862(updated);
    }

    @Override
    public class_5250 method_27661() {
        return new class_5250(content, args, new ArrayList<>(siblings), style);
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(args == null ? content : translate());
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    /** Host: the plain text with each coloured run marked as {@code <#RRGGBB>text</>}; siblings keep this colour unless they set their own. */
    public String coloured() {
        return coloured(null);
    }

    private String coloured(class_5251 inherited) {
        class_5251 color = style.method_10973() != null ? style.method_10973() : inherited;
        String own = args == null ? content : translate();
        StringBuilder out = new StringBuilder(color == null || own.isEmpty() ? own : "<" + color + ">" + own + "</>");
        for (class_2561 sibling : siblings) out.append(sibling instanceof class_5250 text ? text.coloured(color) : sibling.getString());
        return out.toString();
    }

    /** Fills the translated template; a template that does not fit its arguments is shown as it is. */
    private String translate() {
        String template = language().getOrDefault(content, content);
        StringBuilder out = new StringBuilder();
        Matcher matcher = ARG.matcher(template);
        int next = 0;
        int end = 0;
        while (matcher.find()) {
            out.append(template, end, matcher.start());
            end = matcher.end();
            String type = matcher.group(2);
            if ("%".equals(type) && matcher.group(1) == null) {
                out.append('%');
                continue;
            }
            if (!"s".equals(type)) return template;
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return template;
            Object arg = args[index];
            out.append(arg instanceof class_2561 text ? text.getString() : String.valueOf(arg));
        }
        out.append(template.substring(end));
        return out.toString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> loaded = new HashMap<>();
            try (InputStream in = class_5250.class.getClassLoader().getResourceAsStream(LANG_FILE)) {
                if (in != null) {
                    try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        Map<String, String> read = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
                        if (read != null) loaded.putAll(read);
                    }
                }
            } catch (Exception e) {
                // A lang file that cannot be read throws here, where the game logs the failure and
                // carries on.
                throw new IllegalStateException("Could not read " + LANG_FILE, e);
            }
            language = Collections.unmodifiableMap(loaded);
        }
        return language;
    }
}
