package me.mz.net.api.request;

import me.mz.net.api.params.BaseParam;

/**
 * Asks for the running activity; carries no fields.
 */
public class LivingInfoRequest extends BaseParam {
}
