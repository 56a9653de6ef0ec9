// Stand-in for the host SDK's MVP navigator type: a marker, the pages here have none.
package com.weltetia.cleanmvp.presenter;

public interface BaseNavigator {
}
