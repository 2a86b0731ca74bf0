/* Stand-in for the liveness SDK's native library: InteractiveActivity loads it by name; the Java stand-in in
   stubs/com/sensetime does the detection, so the library holds nothing. */
int llvminteractive_standin;
