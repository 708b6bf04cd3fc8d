// Stand-in: the DTMF package of ca.bigdata.voice, which no registry serves.
package ca.bigdata.voice.dtmf;

import com.lorvobex.stubs.EmptyReactPackage;

public class BigDataDTMFPackage extends EmptyReactPackage {
}
