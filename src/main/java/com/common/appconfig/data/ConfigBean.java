/*
 * Holds the update config as immutable values set once in the constructors: a raw int constraint,
 * plus an Info with the title, text and code the dialog shows.
 */
package com.common.appconfig.data;

/**
 * The update config: whether the update is forced (isConstraint() is 0) and what the dialog shows.
 */
public class ConfigBean extends ConfigBaseBean {
    private final int constraint;
    private final Info info;

    public ConfigBean(int constraint, Info info) {
        this.constraint = constraint;
        this.info = info;
    }

    /**
     * Returns the stored int as it is, not a boolean, so callers compare the number themselves.
     */
    public int isConstraint() {
        return constraint;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private final String title;
        private final String text;
        private final String code;

        /**
         * Any of the three strings may be null; nothing here checks them.
         */
        public Info(String title, String text, String code) {
            this.title = title;
            this.text = text;
            this.code = code;
        }

        public String getConfigTitle() {
            return title;
        }

        public String getConfigInfo() {
            return text;
        }

        public String getConfigCode() {
            return code;
        }
    }
}
