package com.taldezo.icao;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.y;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

public final class ScanConfig2 extends n implements ConfigOrBuilder
{
    private static final ScanConfig2 DEFAULT_INSTANCE;
    private int bitField;
    private String name = "";
    private ModelInfo model;
    private y unknownFields;
    private zzdb format = zzdb.zzb;
    private int maxResults = 10;
    private float scoreThreshold = 0.5f;
    private float minSize = 0.05f;
    private EntryList entries = p();
    private int mode = 1;
    private int inputSize = 320;
    private int threadCount = 4;
    private int batchSize = 2;

    public ScanConfig2()
    {
    }

    public static ScanConfigBuilder newBuilder()
    {
        return (ScanConfigBuilder) DEFAULT_INSTANCE.j();
    }

    public static ScanConfig2 getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static
    {
        DEFAULT_INSTANCE = new ScanConfig2();
        n.z(ScanConfig2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object F(int methodToInvoke, Object arg0, Object arg1)
    {
        int op = methodToInvoke - 1;

         if (op == 0)
         {
            return (byte) 1;
         }
         else if (op != 2)
         {
            if (op == 3)
             {
                return new ScanConfig2();
            }
            else if(op == 4)
            {
              return new ScanConfigBuilder(null);
            }
            else if(op == 5)
            {
                return ScanConfig2.DEFAULT_INSTANCE;
            }
            else
            {
               return null;
            }
        }
        else
        {
           Object[] objectArray = new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", ""};
           return n.w(DEFAULT_INSTANCE, "", objectArray);
        }
    }

    public static void setModel(ScanConfig2 instance, ModelInfo value)
    {
        value.getClass();
        instance.model = value;
        instance.bitField |= 32;
    }

    public static void setFormat(ScanConfig2 instance, zzdb value)
    {
        value.getClass();
        instance.bitField |= 2;
        instance.format = value;
    }
}
