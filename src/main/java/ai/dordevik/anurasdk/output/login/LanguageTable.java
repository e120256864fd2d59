/*
 * Fixed table of 29 selectable languages, each row holding the name in its own script, a language
 * code and a region code.
 */
package ai.dordevik.anurasdk.output.login;

public abstract class LanguageTable {
    /**
     * Region is empty except for zh, which appears twice, as cn and tw; Bahasa Indonesia uses in,
     * the old code that java.util.Locale has long reported for id.
     */
    public static final String[][] LANGUAGES = new String[][]{
    // native name, language code, region code
    {"Azərbaycan","az",""},
    {"Bahasa Indonesia","in",""},
    {"Bahasa Melayu","ms",""},
    {"čeština","cs",""},
    {"Deutsch","de",""},
    {"English","en",""},
    {"Español","es",""},
    {"Filipino","fil",""},
    {"Français","fr",""},
    {"Italiano","it",""},
    {"Magyar","hu",""},
    {"Nederlands","nl",""},
    {"Polski","pl",""},
    {"Português","pt",""},
    {"Română","ro",""},
    {"Tiếng Việt","vi",""},
    {"Türkçe","tr",""},
    {"Ελληνικά","el",""},
    {"\u0440\u0443\u0301\u0441\u0441\u043a\u0438\u0439","ru",""},
    {"українська","uk",""},
    {"\u0641\u0627\u0631\u0633\u06cc","fa",""},
    {"हिन्दी","hi",""},
    {"ภาษาไทย","th",""},
    {"বাংলা","bn",""},

    {"العربية","ar",""},
    {"한국어","ko",""},
    {"日本語","ja",""},
    {"简体中文","zh","cn"},
    {"繁體中文","zh","tw"},
  };
}
