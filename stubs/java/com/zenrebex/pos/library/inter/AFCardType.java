// Stand-in for the AnFu card reader SDK's card type (com.zenrebex.pos.library).
package com.zenrebex.pos.library.inter;

public enum AFCardType {
    MAGNETIC_CARD, IC_CARD, RF_CARD
}
