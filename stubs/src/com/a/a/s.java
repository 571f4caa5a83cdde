// Stand-in under the code's short name for the push client's persistence type; the code passes null, and the
// Paho client behind a_2 keeps its state in memory.
package com.a.a;

public interface s {
}
