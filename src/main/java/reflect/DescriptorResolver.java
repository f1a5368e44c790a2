package reflect;

import java.util.Set;

public interface DescriptorResolver {
   w8.t_2 getPropertyInfo(a9.b_2 id);
   w8.g_2 getTopLevelInfo(a9.a_2 kind);
   Set<String> getMemberNames(a9.b_2 id);
}
