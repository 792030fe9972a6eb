package com.common.appconfig.data;

/**
 * Base of the configs that the config dialogs show.
 */
public class ConfigBaseBean {
}
