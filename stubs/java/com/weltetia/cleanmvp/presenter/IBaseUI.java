// Stand-in for the host SDK's MVP view contract: a marker for the UIs a presenter drives.
package com.weltetia.cleanmvp.presenter;

public interface IBaseUI {
}
