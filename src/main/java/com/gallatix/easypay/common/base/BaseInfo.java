package com.gallatix.easypay.common.base;

import java.io.Serializable;

/**
 * Base of the reply beans, so they can travel in a Bundle.
 */
public class BaseInfo implements Serializable {
}
