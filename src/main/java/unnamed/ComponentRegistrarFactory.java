/*
 * Firebase component factory whose type, fixed at construction, picks the registrar that creates
 * the component. Type 0 delegates to ExecutorsRegistrar, and any other value delegates to
 * FirebaseInstallationsRegistrar.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

public  final class ComponentRegistrarFactory implements ComponentFactory {
    
    public final int type;

    public ComponentRegistrarFactory(int i) {
        this.type = i;
    }


    @Override
    public Object create(@NonNull ComponentContainer componentContainer) {
        
        
        // Only 0 is special: for example, 1 and -5 both go to the installations registrar.
        switch (type) {
            case 0 :
                return ExecutorsRegistrar.a(componentContainer);
            default:
                return FirebaseInstallationsRegistrar.a(componentContainer);
        }
    }
}
