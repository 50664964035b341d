/*
 * Result holder that returns the integer fixed at construction; getValue here never throws
 * RemoteException.
 */
package cipher;

import android.os.RemoteException;

final class IntValueResult extends BaseResult {
    private int value;

    IntValueResult(int intResult) {
        value = intResult;
    }

    @Override
    public final int getValue() throws RemoteException {
        return value;
    }
}
