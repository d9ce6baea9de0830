/*
 * Holds two public string arrays, five entries in firstGroup and ten in secondGroup, each produced
 * by decrypt_string.decrypt when the interface is first initialised. As interface fields they are
 * implicitly public, static and final, but the arrays themselves can still be written.
 */
package com.qq.e.dl.constants;

import com.common.decrypt_string;

public interface StringConstants {

    /**
     * Both arrays are shared by every reader, so changing an element changes it everywhere.
     */
    String[] firstGroup = new String[]{
            decrypt_string.decrypt(new int[]{28859, 138, 131}),
            decrypt_string.decrypt(new int[]{56990, 172, 174}),
            decrypt_string.decrypt(new int[]{27894, 194, 198}),
            decrypt_string.decrypt(new int[]{64054, 2, 7}),
            decrypt_string.decrypt(new int[]{43894, 64, 65}),
    };
    String[] secondGroup = new String[]{
            decrypt_string.decrypt(new int[]{314, 9}),
            decrypt_string.decrypt(new int[]{53975, 227}),
            decrypt_string.decrypt(new int[]{54938, 175}),
            decrypt_string.decrypt(new int[]{17699, 21}),
            decrypt_string.decrypt(new int[]{22163, 164}),
            decrypt_string.decrypt(new int[]{36464, 72}),
            decrypt_string.decrypt(new int[]{51646, 135}),
            decrypt_string.decrypt(new int[]{55743, 142, 143}),
            decrypt_string.decrypt(new int[]{18272, 81, 81}),
            decrypt_string.decrypt(new int[]{51084, 189, 190}),
    };

}
